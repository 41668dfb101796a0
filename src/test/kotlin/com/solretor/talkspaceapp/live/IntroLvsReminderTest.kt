/*
 * Puts the seeded client in the intro-lvs-reminder experiment with variant fullscreen and turns on
 * the matching remote config flag, then opens two rooms in the dashboard. The first visit to each
 * room leads to IntroLvsReminderFragment. The first reminder is closed with the confirm button and
 * the second, in the couples room, with decline; each time the nav controller returns to
 * chatRoomFragment.
 */
package com.solretor.talkspaceapp.live

import org.junit.Assert.assertEquals
import android.widget.TextView
import android.os.Looper
import android.view.View
import app.chatroom.ChatRoomFragmentArgs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import org.robolectric.Robolectric
import com.solretor.talkspaceapp.dashboard.introLvsReminder.IntroLvsReminderFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A client in the intro-session reminder experiment sees the full-screen reminder on the first visit to each
 * room; either button goes back to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class IntroLvsReminderTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun remindsInEachRoom() {
        // The flag is set as a remote config default and waited on, because setDefaultsAsync
        // applies it asynchronously.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_intro_lvs_reminder_experiment" to true))
        waitFor("the reminder flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_intro_lvs_reminder_experiment") }
        // The experiment is recorded on the backend before logging in and before the dashboard is
        // built.
        server.backend.putInExperiment(server.seed.clientId, "intro-lvs-reminder", "fullscreen")
        server.logIn()
        SocketManager.connect()
        val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController
        // ChatRoomFragmentArgs takes the room id first; the other positional values are the same
        // ones open passes for the second room.
        nav.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())

        waitFor("the reminder") { host.shown<IntroLvsReminderFragment>() != null }
        assertEquals("OK", host.shown<IntroLvsReminderFragment>()!!.requireView().findViewById<TextView>(R.id.confirm_textView).text.toString())
        host.shown<IntroLvsReminderFragment>()!!.requireView().findViewById<View>(R.id.confirm_textView).performClick()
        waitFor("back in the chat") { nav.currentDestination?.id == R.id.chatRoomFragment }

        // The second room goes through open, which also idles the main looper after navigating.
        open(nav, server.seed.couplesRoomId)
        waitFor("the other room's reminder") { host.shown<IntroLvsReminderFragment>() != null }
        assertEquals("Not now", host.shown<IntroLvsReminderFragment>()!!.requireView().findViewById<TextView>(R.id.decline_textView).text.toString())
        host.shown<IntroLvsReminderFragment>()!!.requireView().findViewById<View>(R.id.decline_textView).performClick()
        waitFor("back in the other room") { nav.currentDestination?.id == R.id.chatRoomFragment }
    }

    /**
     * Navigates to the chat destination for roomId with the same fixed arguments as the first
     * visit, then idles the main looper so the navigation takes effect.
     */
    private fun open(nav: NavController, roomId: Int) {
        nav.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(roomId, null, "", "primary", "private", "Dana").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
