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


/** RT3: socket events keep the dashboard current: a new message, a new room, a therapist change. */
@RunWith(RobolectricTestRunner::class)
class DashboardLiveTest : DashboardScreen() {
    @Test
    fun staysCurrentLive() {
        val dashboard = open()
        server.backend.therapistSays(server.seed.roomId, "See you Thursday.")
        waitFor("the new preview") { room(dashboard, server.seed.roomId).lastMessagePreviewText == "See you Thursday." }

        val newRoom = server.backend.createRoom(server.seed.clientId, server.seed.psychiatristId)
        waitFor("the new room") { rooms(dashboard).any { it.roomId == newRoom.toLong() } }

        server.backend.changeTherapist(server.seed.couplesRoomId, server.seed.psychiatristId)
        waitFor("the new therapist") { room(dashboard, server.seed.couplesRoomId).firstName == "Lee" }
    }
}
