/*
 * Follows the settings route to the referral screen and checks its counts and each share path. The
 * dashboard is built with the socket connected, and the settings icon is tapped. The shown
 * settings fragment's views are then searched for the "Refer a friend" title, and the click goes
 * to the nearest ancestor that has a listener. The referral screen is built from the started
 * intent, and its Compose content is queried once referral data has arrived.
 */
package com.solretor.talkspaceapp.lanvoVex

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** Settings → Refer a friend shows the message and the registered and earned counts; the share tabs share or copy the referral link. */
@RunWith(RobolectricTestRunner::class)
class ReferAFriendTest {
    @get:Rule
    val server = BackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun countsAndShare() {
        server.logIn()
        SocketManager.connect()
        val dashboard = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        dashboard.findViewById<View>(R.id.settings_imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Depth-first search that returns the first TextView with id android.R.id.title and
        // exactly that text, or null when no descendant matches.
        fun find(v: View): View? = when {
            v is TextView && v.id == android.R.id.title && v.text == "Refer a friend" -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        // Walks up from the title until it reaches a view with a click listener, which is the row;
        // if no view has one, the cast fails at the top of the hierarchy.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(LanvoVexActivity::class.java.name, intent.component?.className)

        val refer = Robolectric.buildActivity(LanvoVexActivity::class.java, intent).setup().get()
        waitFor("the referral data") { refer.sharer.referralData != null }
        compose.onNodeWithText("Give a friend \$100 off their first month").assertIsDisplayed()
        compose.onNodeWithText("Registered").assertIsDisplayed()
        // The counts are matched as bare texts, and onNodeWithText fails when several nodes match,
        // so "2" and "1" must each appear only once on screen.
        compose.onNodeWithText("2").assertIsDisplayed()
        compose.onNodeWithText("Earned").assertIsDisplayed()
        compose.onNodeWithText("1").assertIsDisplayed()
        waitFor("the referral image") { refer.sharer.imageLoaded }
        // The shared link carries ?p=2, while the copied link checked below has no query.
        val link = "${server.backend.baseUrl}referral/${server.seed.clientId}?p=2"

        // Clicks a Compose node, idles the main looper so the resulting start of an activity runs,
        // and returns the next intent started from the referral screen.
        fun tap(node: SemanticsNodeInteraction): Intent {
            node.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(refer).nextStartedActivity
        }
        // the share button: the chooser, with the message, the link and the image
        val chooser = tap(compose.onNodeWithText("Share with friends"))
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", sent.type)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
        // copy link: the referral link on the clipboard
        compose.onNodeWithContentDescription("Copy link").performClick()
        val clip = refer.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("${server.backend.baseUrl}referral/${server.seed.clientId}", clip.getItemAt(0).text.toString())
        // Facebook (share type 1): with no Facebook app, its web sharer with the link
        val facebook = tap(compose.onNodeWithContentDescription("Share on Facebook"))
        assertEquals(Intent.ACTION_VIEW, facebook.action)
        // The link sits unencoded after u=, followed by %26c=1, an encoded &, so c=1 stays part of
        // the shared link rather than the sharer's own query; the comment above gives 1 as this
        // share type.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=$link%26c=1", facebook.dataString)
    }
}
