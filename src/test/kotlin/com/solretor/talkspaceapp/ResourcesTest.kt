package com.solretor.talkspaceapp

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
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
    fun appResourcesAndThemeLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Solretor", app.getString(R.string.app_name))
        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        val parent = FrameLayout(themed)
        val row = ViewInflater.inflate2(parent, android.R.layout.simple_list_item_1, parent, false)
        assertTrue(row is TextView)
        val attrs = themed.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.colorPrimary))
        assertTrue(attrs.hasValue(0))
        attrs.recycle()
    }
}
