package com.solretor.talkspaceapp.dashboard

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.brasalix.WelcomeVideoViewHolder
import app.chat2.DashboardRoom
import app.chat2.LiveSessionTool
import app.deeplink.AppComponent
import app.ui.state.ChatroomViewHolder
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.dashboard.main.brasaLix.WelcomeVideoPlayer
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.ReactivationWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf


/** D2: the live-sessions card shows the booked session and opens the room picker. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionsCardTest : DashboardScreen() {
    @Test
    fun showsTheNextLiveSessionAndOpensRoomManagement() {
        server.backend.book(server.seed.roomId, System.currentTimeMillis() + 2 * 86_400_000L, 45)
        val dashboard = open()
        val tool = { dashboard.adapter.items.filterIsInstance<LiveSessionTool>().single() }
        waitFor("the booked session") { tool().nextSessionDate != null }
        val card = holderAt(dashboard, dashboard.adapter.items.indexOf(tool()))
        assertTrue(card.itemView.findViewById<TextView>(R.id.description_textView).text.startsWith("Next session scheduled for"))

        card.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.roomManagementListBottomSheetFragment, host().navController.currentDestination?.id)
    }
}
