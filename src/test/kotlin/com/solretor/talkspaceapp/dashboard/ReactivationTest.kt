/*
 * Flags the seeded client for reactivation of the seeded room, opens the dashboard and checks that
 * it starts ReactivationWebViewActivity. The intent must carry an extra holding the room's
 * reactivation path, and the web view must load the full portal URL. A second open in the same
 * test starts nothing, which is how the once-a-day limit is checked.
 */
package com.solretor.talkspaceapp.dashboard

import com.solretor.talkspaceapp.ui.activities.ReactivationWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A lapsed account is offered the reactivation page, at most once a day. */
@RunWith(RobolectricTestRunner::class)
class ReactivationTest : DashboardScreen() {
    @Test
    fun offersReactivationOnceADay() {
        server.backend.setReactivation(server.seed.clientId, true, server.seed.roomId)
        open()
        // peek leaves the intent queued, so the next line can still take it.
        waitFor("the reactivation page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(ReactivationWebViewActivity::class.java.name, page.component?.className)
        // Any extra may hold the path, so every key's value is checked as text.
        assertTrue(page.extras!!.keySet().any { "room-reactivation/room/${server.seed.roomId}" in page.extras!!.get(it).toString() })
        val web = Robolectric.buildActivity(ReactivationWebViewActivity::class.java, page).setup().get()
        assertEquals("https://app.portal.example/room-reactivation/room/${server.seed.roomId}#origin=mobileClient", shadowOf(web.webView).lastLoadedUrl)

        open()
        // Null here means the second open queued no new activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
