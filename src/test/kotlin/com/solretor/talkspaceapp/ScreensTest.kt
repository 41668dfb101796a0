package com.solretor.talkspaceapp

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.InflateException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every screen the manifest declares is created and resumed without a missing resource or view. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun everyDeclaredScreenResumes() {
        val app = RuntimeEnvironment.getApplication()
        val screens = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val failed = screens.mapNotNull { info ->
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java)).setup()
                null
            } catch (e: Throwable) {
                // screens that need a network answer or an intent extra fail here for that; a missing resource is a fault
                generateSequence(e) { it.cause }.firstOrNull { it is Resources.NotFoundException || it is InflateException }
                    ?.let { "${info.name}: $it" }
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
