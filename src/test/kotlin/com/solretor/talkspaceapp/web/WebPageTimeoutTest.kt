/*
 * Starts DefaultWebViewActivity on a page that never reports finishLoading through its bridge, and
 * steps the main looper to either side of the 30-second limit.
 */
package com.solretor.talkspaceapp.web

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Error path: a page that never reports it has loaded is closed after 30 seconds. */
@RunWith(RobolectricTestRunner::class)
class WebPageTimeoutTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aPageThatNeverLoadsIsClosed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DefaultWebViewActivity.start(app, "https://app.provider.example/my-account/notifications")
        val page = Robolectric.buildActivity(DefaultWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // 29 seconds is one second short of the limit, so the page must still be open; the next 2
        // bring the total to 31, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertFalse(page.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(page.isFinishing)
    }
}
