package com.solretor.talkspaceapp.lanvoVex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** RF1: Settings → Refer a friend shows the registered and earned counts; Share opens the chooser with the referral link. */
@RunWith(RobolectricTestRunner::class)
class ReferAFriendTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun countsAndShare() {
        server.logIn()
        SocketManager.connect()
        val dashboard = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        dashboard.findViewById<View>(R.id.settings_imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun find(v: View): View? = when {
            v is TextView && v.id == android.R.id.title && v.text == "Refer a friend" -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(LanvoVexActivity::class.java.name, intent.component?.className)

        val refer = Robolectric.buildActivity(LanvoVexActivity::class.java, intent).setup().get()
        val share = refer.findViewById<View>(R.id.lanvo_vex_share_button)
        waitFor("the referral counts") { share.visibility == View.VISIBLE }
        assertEquals("2", refer.findViewById<TextView>(R.id.lanvo_vex_registered_textView).text.toString())
        assertEquals("1", refer.findViewById<TextView>(R.id.lanvo_vex_earned_textView).text.toString())
        waitFor("the referral image") { refer.sharer.imageLoaded }

        share.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(refer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", sent.type)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${server.backend.baseUrl}referral/${server.seed.clientId}?p=2"))
    }
}
