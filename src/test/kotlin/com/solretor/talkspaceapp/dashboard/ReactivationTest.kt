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


/** D3: a lapsed account is offered the reactivation page, at most once a day. */
@RunWith(RobolectricTestRunner::class)
class ReactivationTest : DashboardScreen() {
    @Test
    fun offersReactivationOnceADay() {
        server.backend.setReactivation(server.seed.clientId, true, server.seed.roomId)
        open()
        waitFor("the reactivation page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(ReactivationWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.keySet().any { "room-reactivation/room/${server.seed.roomId}" in page.extras!!.get(it).toString() })

        open()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
