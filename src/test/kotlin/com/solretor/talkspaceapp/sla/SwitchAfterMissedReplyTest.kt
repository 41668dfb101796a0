/*
 * Records two missed reply times for the room, enters it, and opens the missed sheet through the
 * shared missedSheet helper, waiting for its switch button. Choosing Keep waiting closes the sheet
 * without any matches message appearing in the chat. Opening the sheet again and choosing switch
 * must bring a matches message, whose button invites the client to choose a therapist.
 */
package com.solretor.talkspaceapp.sla

import android.widget.TextView
import app.sla.SlaMissedBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After a second missed reply time the sheet offers to keep waiting or to switch therapist. */
@RunWith(RobolectricTestRunner::class)
class SwitchAfterMissedReplyTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun keepWaitingOrSwitchTherapist() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_sla_prod" to true))
        // Two missed entries are recorded, so the sheet offers the second-miss choices rather than
        // the credit offer.
        repeat(2) { server.backend.setSla(server.seed.roomId, "2026-12-16T15:00:00.000Z", "missed") }
        val fragment = enterRoom(server)

        val first = missedSheet(fragment) { it.switchButtonTextView }
        assertEquals("Missed again", first.missedTitleTextView.text.toString())
        assertEquals("Keep waiting", first.missedWaitButtonTextView.text.toString())
        first.missedWaitButtonTextView.performClick()
        waitFor("the sheet closed") { fragment.parentFragmentManager.findFragmentByTag("SlaMissedBottomSheet") == null }
        // A position of -1 means no chat row contains the matches text.
        assertEquals(-1, fragment.position("matches are ready"))

        // The same tile is tapped again, so the sheet reopens with the same switch button.
        missedSheet(fragment) { it.switchButtonTextView }.switchButtonTextView.performClick()
        waitFor("the new matches in the chat") { fragment.position("matches are ready") >= 0 }
        assertEquals("Choose your therapist",
            fragment.row("matches are ready").findViewById<TextView>(R.id.in_plat_matching_button).text.toString())
    }
}
