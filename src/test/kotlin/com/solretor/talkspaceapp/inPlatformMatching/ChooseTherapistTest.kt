/*
 * Opens the match cards for two therapists and recreates the card screen to check that both cards
 * survive it. It then reads the first card's profile and chooses that therapist. The overlay must
 * say "You're all set", the backend must hold the new therapist for the room, and the dashboard
 * must open that room's chat with the therapist's name. Each screen comes from the one before it
 * through started, and settle polls for its loaded state.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.inPlatformMatching.activities.ChooseTherapistActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Choosing a matched therapist switches the room to them, says "You're all set" and returns to the room. */
@RunWith(RobolectricTestRunner::class)
class ChooseTherapistTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun chooseThisTherapistSwitchesTheRoomAndReturnsToIt() {
        val cards = openMatches(server, "Riley Stone", "Casey Lin").cards
        // a rotation re-creates the screen, which still shows both cards
        val screen = Robolectric.buildActivity(ChooseTherapistActivity::class.java, cards.intent).setup()
        // recreate runs the configuration change; cardNames must still list both names in their
        // first order.
        screen.recreate()
        assertEquals(listOf("Riley Stone", "Casey Lin"), screen.get().cardNames())
        // The first card's read-more button opens that therapist's profile.
        cards.card(0).findViewById<View>(R.id.ipm_readMore_buttn).performClick()
        val profile = started(TherapistProfileActivity::class.java)
        // The profile's name is awaited so the choose button acts on the loaded therapist.
        settle("Riley's profile") { profile.profileController?.nameText?.text?.contains("Riley Stone") == true }
        profile.findViewById<View>(R.id.tp_choose_therapist_button).performClick()

        val overlay = started(InPlatformMatchingOverlayActivity::class.java)
        settle("the all-set screen") { overlay.titleView.text.toString() == "You're all set" && overlay.titleView.visibility == View.VISIBLE }
        // The therapist id shown on the profile must now be the room's therapist on the backend.
        assertEquals(profile.therapistId, server.backend.therapistOf(server.seed.roomId))

        val dashboard = started(DashboardNavHostActivity::class.java)
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Only once the chat is the primary navigation fragment are its arguments read.
        settle("the room") { host.childFragmentManager.primaryNavigationFragment is ChatRoomFragment }
        // The arguments are read back through the generated ChatRoomFragmentArgs, so the room id
        // and name are the ones the dashboard navigated with.
        val args = ChatRoomFragmentArgs.fromBundle(host.childFragmentManager.primaryNavigationFragment!!.requireArguments())
        assertEquals(server.seed.roomId, args.roomId)
        assertEquals("Riley Stone", args.therapistName)
    }
}
