/*
 * Walks the settings screen in one signed-in session. openSettings logs in, connects the socket,
 * builds the dashboard activity and follows the gear to SettingsFragment. Each later step finds a
 * row by its title text, clicks it and idles the main looper. Switch steps check the stored
 * setting, and for read receipts also the backend. Steps that leave the screen take the next
 * started intent and build its activity by hand to check what it loads. All steps share the
 * activity controller and the settings view, so they run in the order written.
 */
package com.solretor.talkspaceapp.dashboard.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.deeplink.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.customerService.CustomerServiceActivity
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.ui.activities.TermOfUseActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.solretor.talkspaceapp.passcode.PasscodeManagePasswordActivity
import app.flags.FeatureFlags

/** Settings from the dashboard's gear, its switches and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Supplies the backend, the seeded ids and the login used by every step below.
     */
    @get:Rule
    val server = BackendRule()

    /**
     * Set only by openSettings; reading activity before that throws, since the property is
     * lateinit.
     */
    private lateinit var controller: ActivityController<DashboardNavHostActivity>
    private val activity get() = controller.get()

    /** Logs in, opens the dashboard and taps its gear; returns the Settings screen. */
    private fun openSettings(): SettingsFragment {
        server.logIn()
        // what the process lifecycle observer does when the app comes to the foreground
        SocketManager.connect()
        // setup() carries the activity through create, start and resume; idling afterwards lets
        // posted work finish before the gear is clicked.
        controller = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.settings_imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The nav host's primary navigation fragment is the destination just reached; the cast
        // fails if the gear led anywhere else.
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /** The clickable row whose title is [title] under [root]. */
    private fun row(root: View, title: String): View {
        // Depth-first search that returns the first TextView with the platform title id and
        // exactly this text, trying each ViewGroup's children in order.
        fun find(v: View): View? = when {
            v is TextView && v.id == android.R.id.title && v.text == title -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(root) ?: throw AssertionError("no row $title")
        // Climbs from the title to the first ancestor with a click listener, which is the row
        // itself; if no ancestor has one, the cast of the topmost parent fails.
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun tap(root: View, title: Int) {
        // The title is a string resource, resolved through the activity so the match uses the same
        // text the preference displays.
        row(root, activity.getString(title)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric hands each started intent out once, so every tap that opens a page is followed
     * by exactly one call here.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /** One signed-in session walks the rows (the app keeps process-wide singletons, so one sign-in a class). */
    @Test
    fun settingsFromTheGear() {
        // Remote config defaults are applied asynchronously, so the test waits for the task to
        // complete before the screen opens.
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_read_receipts_prod" to true))
        waitFor("the remote config") { config.isComplete }
        val root = openSettings().requireView()

        // The version shows; the full-screen writing switch is stored
        assertTrue(root.findViewById<TextView>(R.id.settings_version_number).text.startsWith("Version "))
        // The stored preference starts false, and a single tap must turn it true; the row's switch
        // must then show the same value.
        val fullScreen = AppComponent().settings.fullscreenWritingEnabled
        assertFalse(fullScreen.getOrDefault())
        tap(root, R.string.settings_preference_fullscreen_writing)
        assertTrue(fullScreen.getOrDefault())
        assertTrue(row(root, activity.getString(R.string.settings_preference_fullscreen_writing)).findViewById<SwitchCompat>(R.id.switch1).isChecked)

        // Read receipts off, on the server too
        tap(root, R.string.settings_preference_acks)
        // The off state is awaited rather than asserted at once, and the backend is queried only
        // after it appears.
        waitFor("read receipts off") { !AppComponent().settings.acksEnabled.getOrDefault() }
        assertFalse(server.backend.readReceipts(server.seed.clientId))

        // Manage subscription opens its account page
        tap(root, R.string.settings_preference_manage_subscription)
        var intent = started()
        assertEquals(DefaultWebViewActivity::class.java.name, intent.component?.className)
        // The intent is replayed into a built activity so that its web view's last loaded URL can
        // be read.
        val page = Robolectric.buildActivity(DefaultWebViewActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(page.webView).lastLoadedUrl.contains("/my-account/manage-subscription"))

        // Customer support identifies the user
        tap(root, R.string.Customer_support)
        intent = started()
        assertEquals(CustomerServiceActivity::class.java.name, intent.component?.className)
        val support = Robolectric.buildActivity(CustomerServiceActivity::class.java, intent).setup().get()
        waitFor("the support identity") { support.identity != null }
        assertEquals(View.VISIBLE, support.findViewById<View>(R.id.customer_service_content).visibility)

        // The passcode switch; 1234 twice, and the switch stays on
        tap(root, R.string.settings_preference_app_passcode)
        intent = started()
        assertEquals(0, intent.getIntExtra("type", -1))
        val passcode = Robolectric.buildActivity(PasscodeManagePasswordActivity::class.java, intent).setup().get()
        // The four digit buttons, clicked twice, enter 1234 and confirm it; the passcode screen
        // then finishes, and the stored passcode must verify.
        repeat(2) { listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4).forEach { passcode.findViewById<View>(it).performClick() } }
        assertTrue(passcode.isFinishing)
        assertTrue(FeatureFlags.instance.verifyPasscode("1234"))
        // Pausing and resuming the dashboard plays out the return from the passcode screen; the
        // switch is checked only after that.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row(root, activity.getString(R.string.settings_preference_app_passcode)).findViewById<SwitchCompat>(R.id.switch1).isChecked)

        // Legal, then Terms of use
        root.findViewById<View>(R.id.settings_legal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Legal opens a fragment in the same nav host, while the other rows start activities.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val legal = host.childFragmentManager.primaryNavigationFragment as LegalSettingsFragment
        tap(legal.requireView(), R.string.settings_preference_terms_use)
        intent = started()
        assertEquals(TermOfUseActivity::class.java.name, intent.component?.className)
        // TermOfUseActivity is held as BaseWebViewActivity to reach its webView.
        val terms: BaseWebViewActivity = Robolectric.buildActivity(TermOfUseActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(terms.webView).lastLoadedUrl.contains("/public/terms"))
    }
}
