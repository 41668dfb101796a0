/*
 * Follows a session proposed by the therapist, from awaiting confirmation to confirmed. First the
 * therapist-scheduling remote-config flag is turned on. Then the test checks that Confirm session
 * starts the web page for that booking. The confirmation is made directly on the backend. Finally
 * the details screen is reopened through the chat header to read the row's new state.
 */
package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A session the therapist proposed shows Confirm session; it opens the confirm-booking page, and once confirmed there the row reads Confirmed. */
@RunWith(RobolectricTestRunner::class)
class ConfirmSessionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun confirmingAProposedSession() {
        // Remote-config defaults are applied asynchronously. The next line waits until the flag
        // reads true, so the room opens with the flag in effect.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_therapist_scheduled_lvs" to true))
        waitFor("the therapist-scheduling flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_therapist_scheduled_lvs") }
        // The proposal starts three days after now.
        val bookingId = server.backend.therapistProposes(server.seed.roomId, System.currentTimeMillis() + 3 * 86_400_000L, 45)
        val details = openRoomDetails(server)
        // row returns the first option row whose texts contain this label.
        val row = details.row("Awaiting your confirmation")
        val confirm = row.findViewById<TextView>(R.id.action_button_textView)
        assertEquals("Confirm session", confirm.text.toString())
        confirm.performClick()
        // nextStartedActivity takes the intent that the tap recorded on the hosting activity.
        val page = shadowOf(details.requireActivity()).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.keySet().any {
            "in-room-scheduling/room/${server.seed.roomId}/confirm-booking/booking/$bookingId" in page.extras!!.get(it).toString()
        })

        // the page confirms it; back in the chat, the room details show the session confirmed
        server.backend.answerBooking(bookingId, "confirm")
        val host = details.parentFragment as NavHostFragment
        // Pops room management to get back to the chat. The looper idle on the next line runs the
        // transaction.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = host.current<ChatRoomFragment>()
        // Reopening the details makes the screen load again after the backend change.
        chat.avatarView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = host.boundDetails().requireView().findViewById<android.view.View>(R.id.room_management_options)
        // Both conditions must hold, so a stale list still showing the awaiting row keeps the wait
        // going.
        waitFor("the session confirmed") { "Confirmed" in texts(options) && "Awaiting your confirmation" !in texts(options) }
    }
}
