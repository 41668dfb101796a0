/*
 * Checks that routes carried by pushes and by links are stored and then followed to the right
 * place. Each test logs in and delivers either a push or an ACTION_VIEW intent. It then asserts
 * which fragment the nav host shows, or which web page activity was started. pageOpened is the
 * shared check for a started web page: it accepts an intent only for DefaultWebViewActivity, then
 * flattens every extra into one string.
 */
package com.solretor.talkspaceapp.push

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address a web page screen was started with. */
private fun pageOpened(from: Intent?): String {
    // The class is asserted first, so the !! calls below run only on a web page intent. A null
    // intent fails here as a class mismatch, not as a NullPointerException.
    assertEquals(DefaultWebViewActivity::class.java.name, from?.component?.className)
    // Joins every extra value with ", ", whatever key holds it. Callers test the result with
    // contains, so the route can sit in any extra.
    return from!!.extras!!.keySet().joinToString { from.extras!!.get(it).toString() }
}

/**
 * The routes that live-session and web pushes, room-details and settings links store are read back and
 * followed. One class each: the app keeps process-wide singletons, so each runs in its own JVM.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSessionPushTest : LinkScreen() {
    @Test
    fun aLiveSessionPushOpensTheBookingsJoinPage() {
        logIn()
        val room = server.seed.roomId
        // The booking starts one day (86,400,000 ms) after now, so it is still ahead when the push
        // is handled.
        val booking = server.backend.book(room, System.currentTimeMillis() + 86_400_000L, 45)
        // The bookingId inside the customData JSON is the id that the expected page path ends
        // with.
        pushArrives("pushMessageTypeId" to "16", "roomId" to "$room", "title" to "Dana", "message" to "Your session",
            "customData" to """{"bookingId":"$booking"}""")
        launch(tap(notification(5)!!))
        shown<RoomManagementFragment>(R.id.roomManagementFragment)
        val app = shadowOf(SolreTorApplication.instance)
        // This start is read from the application's shadow, not an activity's. waitFor polls until
        // a start has been recorded.
        waitFor("the booking's page") { app.peekNextStartedActivity() != null }
        assertTrue(pageOpened(app.nextStartedActivity).contains("room/$room/confirm-booking/booking/$booking"))
    }
}

@RunWith(RobolectricTestRunner::class)
class WebPushTest : LinkScreen() {
    @Test
    fun aWebPushOpensItsPage() {
        logIn()
        val url = "https://app.counseling.example/plans/compare"
        pushArrives("pushMessageTypeId" to "18", "title" to "Plans", "message" to "See them", "customData" to """{"url":"$url"}""")
        launch(tap(notification(7)!!))
        // Here the page start is recorded on the dashboard activity's shadow instead.
        waitFor("the web page") { shadowOf(dashboard).peekNextStartedActivity() != null }
        assertTrue(pageOpened(shadowOf(dashboard).nextStartedActivity).contains(url))
    }
}

@RunWith(RobolectricTestRunner::class)
class RoomDetailsLinkTest : LinkScreen() {
    @Test
    fun aRoomDetailsLinkOpensRoomManagementOfThatRoom() {
        logIn()
        val room = server.seed.couplesRoomId
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.counseling.example/dl/?to=/room/$room/room-details")))
        val details = shown<RoomManagementFragment>(R.id.roomManagementFragment)
        // The screen's roomId argument must equal the couples room named in the link's `to`
        // parameter.
        assertEquals(room, details.requireArguments().getInt("roomId"))
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsLinkTest : LinkScreen() {
    @Test
    fun theSettingsLinkOpensSettings() {
        logIn()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://opensettings")))
        shown<Fragment>(R.id.settingsFragment)
    }
}
