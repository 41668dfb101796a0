package com.solretor.talkspaceapp.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.communication.push.SolretorMessagingService
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Firebase hands the app a push from the app's own sender, as it calls the messaging service. */
fun pushArrives(vararg data: Pair<String, String>) {
    val service = Robolectric.setupService(SolretorMessagingService::class.java)
    val message = Bundle().apply {
        putString("from", service.getString(R.string.gcm_defaultSenderId))
        data.forEach { (key, value) -> putString(key, value) }
    }
    service.onMessageReceived(RemoteMessage(message))
}

/** The notification the app posted under [id], if any. */
fun notification(id: Int): Notification? =
    shadowOf(SolreTorApplication.instance.getSystemService(NotificationManager::class.java)).getNotification(id)

/** What tapping [notification] starts: the last intent of its content intent. */
fun tap(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntents.last()

/**
 * The logged-in client opens the app from a push or a link: the launcher takes the intent and hands
 * on to the dashboard, whose screen then follows the stored route.
 */
abstract class LinkScreen {
    @get:Rule
    val server = BackendRule()
    lateinit var dashboard: DashboardNavHostActivity

    fun logIn() {
        server.logIn()
        SocketManager.connect()
    }

    /** Starts the launcher with [intent] and then the dashboard it opens. */
    fun launch(intent: Intent): DashboardNavHostActivity {
        val launcher = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java, intent).setup().get()
        waitFor("the dashboard started") { shadowOf(launcher).peekNextStartedActivity() != null }
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(DashboardNavHostActivity::class.java.name, started.component!!.className)
        dashboard = Robolectric.buildActivity(DashboardNavHostActivity::class.java, started).setup().get()
        return dashboard
    }

    fun host() = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The screen shown in the dashboard's nav host once it is [destination]. */
    fun <T : Fragment> shown(destination: Int): T {
        waitFor("destination $destination") { host().navController.currentDestination?.id == destination }
        @Suppress("UNCHECKED_CAST")
        return host().childFragmentManager.primaryNavigationFragment as T
    }
}
