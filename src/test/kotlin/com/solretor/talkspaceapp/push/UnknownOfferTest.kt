/*
 * Checks that an offer link with an unrecognised offer value leaves the user on the dashboard. The
 * test waits for the dashboard to finish loading, then checks two things: nothing navigated away,
 * and no activity was started.
 */
package com.solretor.talkspaceapp.push

import android.content.Intent
import android.net.Uri
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An offer link naming no known offer opens the dashboard and no page. */
@RunWith(RobolectricTestRunner::class)
class UnknownOfferTest : LinkScreen() {
    @Test
    fun anUnknownOfferOpensNoPage() {
        logIn()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.counseling.example/?offer=goldenTicket")))
        val main = shown<DashboardMainFragment>(R.id.dashboardMainFragment)
        // Waiting for at least two room items lets the dashboard settle, so the later checks are
        // not made too early.
        waitFor("the rooms") { main.adapter.items.size >= 2 }
        assertEquals(R.id.dashboardMainFragment, host().navController.currentDestination?.id)
        // peek leaves any recorded start in place. Null means no activity was started at all.
        assertNull(shadowOf(dashboard).peekNextStartedActivity())
    }
}
