package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.dashboard.DashboardScreen
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** R2: in the couples room's details, Add your partner opens the invite-partner page. */
@RunWith(RobolectricTestRunner::class)
class PartnerInviteTest : DashboardScreen() {
    @Test
    fun addPartnerOpensTheInvitePage() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_partner_invite" to true))
        waitFor("the partner-invite flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_partner_invite") }
        val dashboard = open()
        holderAt(dashboard, dashboard.adapter.items.indexOf(room(dashboard, server.seed.couplesRoomId))).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = host().current<ChatRoomFragment>()
        waitFor("the chat header") { chat.avatarView.hasOnClickListeners() }
        chat.avatarView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val details = host().boundDetails()
        details.row("Add your partner").performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(DefaultWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.keySet().any { "invite-partner/${server.seed.couplesRoomId}" in page.extras!!.get(it).toString() })
    }
}
