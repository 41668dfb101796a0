/*
 * CouplesRoomScreen is a DashboardScreen that opens the seeded couples room with the
 * partner-invite flag on. It can then open that room's details through the chat header.
 * openCouplesRoom must run before openDetails, because openDetails is an extension on the returned
 * chat screen. Two tests are built on it. One checks that Add your partner opens the invite page.
 * The other checks that an invitation already sent removes that option.
 */
package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ui.animation.BannerManager.BannerType
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardScreen
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the dashboard, opens the couples room and its details through the chat header, with partner invites on. */
abstract class CouplesRoomScreen : DashboardScreen() {
    fun openCouplesRoom(): ChatRoomFragment {
        // Remote-config defaults apply asynchronously. The wait below blocks until the flag reads
        // true.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_partner_invite" to true))
        waitFor("the partner-invite flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_partner_invite") }
        val dashboard = open()
        // Finds the couples room's position in the dashboard list and clicks the holder at that
        // position.
        holderAt(dashboard, dashboard.adapter.items.indexOf(room(dashboard, server.seed.couplesRoomId))).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = host().current<ChatRoomFragment>()
        // A click listener on the avatar marks the chat header as ready to open the details.
        waitFor("the chat header") { chat.avatarView.hasOnClickListeners() }
        return chat
    }

    /**
     * An extension on the chat screen, so a call can chain straight from openCouplesRoom().
     */
    fun ChatRoomFragment.openDetails(): RoomManagementFragment {
        avatarView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host().boundDetails()
    }
}

/** The couples room's chat offers the partner invite, and in its details Add your partner opens the invite-partner page. */
@RunWith(RobolectricTestRunner::class)
class PartnerInviteTest : CouplesRoomScreen() {
    @Test
    fun addPartnerOpensTheInvitePage() {
        val chat = openCouplesRoom()
        waitFor("the partner-invite banner") { chat.notificationBannerManager.hasBanner(BannerType.PartnerInvite) }
        chat.openDetails().row("Add your partner").performClick()
        // activity is the dashboard activity from DashboardScreen. The web page start is recorded
        // on its shadow.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.keySet().any { "invite-partner/${server.seed.couplesRoomId}" in page.extras!!.get(it).toString() })
    }
}

/** Once an invitation is out, the couples room no longer offers Add your partner. */
@RunWith(RobolectricTestRunner::class)
class PartnerInvitedTest : CouplesRoomScreen() {
    @Test
    fun anInvitedPartnerIsNotOfferedAgain() {
        // The invitation is sent before the room is opened, so the details load with it already in
        // place.
        server.backend.invitePartner(server.seed.couplesRoomId, "partner@example.com")
        val shown = texts(openCouplesRoom().openDetails().requireView().findViewById(R.id.room_management_options))
        // Review your provider must be present: it shows the options have loaded, so the missing
        // Add your partner counts. The list is printed as the failure message.
        assertTrue(shown.toString(), "Review your provider" in shown)
        assertFalse(shown.toString(), "Add your partner" in shown)
    }
}
