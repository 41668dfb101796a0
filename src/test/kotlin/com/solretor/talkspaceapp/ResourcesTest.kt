/*
 * Inflates a real layout and resolves a library theme attribute under AppTheme, checking that the
 * app's resources, strings and themes resolve.
 */
package com.solretor.talkspaceapp

import android.view.ContextThemeWrapper
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.chat.ViewInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appLayoutInflatesWithTheAppTheme() {
        // Without the theme wrapper the layout's theme attributes would have nothing to resolve
        // against.
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = FrameLayout(themed)
        // Not attached to the parent; the parent only supplies layout parameters.
        val screen = ViewInflater.inflate2(parent, R.layout.activity_first_time_experience, parent, false)
        assertTrue(screen.findViewById<ViewPager>(R.id.fte_viewPager) != null)
        // The button text must come from the string resource in the default locale.
        assertEquals("Get Started", screen.findViewById<Button>(R.id.fte_sign_up_button).text.toString())
        // colorPrimary is declared by the material library, so a value here shows AppTheme
        // inherits from it.
        val attrs = themed.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.colorPrimary))
        assertTrue(attrs.hasValue(0))
        attrs.recycle()
    }
}
