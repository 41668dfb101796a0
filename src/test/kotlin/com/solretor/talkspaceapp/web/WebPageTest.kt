package com.solretor.talkspaceapp.web

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardScreen
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.settings.SettingsFragment
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.bridge.JsBridge
import java.time.Duration

/**
 * Settings → Personal information opens the page in the app's web view. Its close button leaves it; once the
 * page has loaded it stays past the 30-second limit, outside links go to the browser, and the page's closePopup with
 * "go to room" lands in that room's chat.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : DashboardScreen() {

    private fun settings(): SettingsFragment = host().childFragmentManager.primaryNavigationFragment as SettingsFragment

    /** Taps Settings' Personal information row; returns the page the app opened and the intent it was opened with. */
    private fun openPersonalInformation(): Pair<DefaultWebViewActivity, Intent> {
        fun find(v: View): View? = when {
            v is TextView && v.id == android.R.id.title && v.text == activity.getString(R.string.settings_preference_personal_information) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(settings().requireView())!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DefaultWebViewActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DefaultWebViewActivity::class.java, started).setup().get() to started
    }

    private fun pageSays(page: DefaultWebViewActivity, json: String) {
        (shadowOf(page.webView).getJavascriptInterface("toAndroidDevice") as JsBridge).postMessage(json, "mobileClient")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun personalInformationPage() {
        open()
        activity.findViewById<View>(R.id.settings_imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the page loads with its close button; closing it leaves Settings in place
        var (page, started) = openPersonalInformation()
        assertTrue(shadowOf(page.webView).lastLoadedUrl.endsWith("/my-account/personal-information#origin=mobileClient"))
        val close = page.findViewById<View>(R.id.close_imageView)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(page.isFinishing)
        assertTrue(host().childFragmentManager.primaryNavigationFragment is SettingsFragment)

        // again: the page reports it has loaded, so the 30-second limit no longer closes it
        page = openPersonalInformation().also { started = it.second }.first
        pageSays(page, """{"type":"finishLoading","data":{}}""")
        assertEquals(View.GONE, page.findViewById<View>(R.id.close_imageView).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertFalse(page.isFinishing)

        // a link to another site opens in the browser; one of the web app stays in the page
        val client = shadowOf(page.webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://help.example.org/crisis"))
        assertEquals("https://help.example.org/crisis", shadowOf(page).nextStartedActivity.dataString)
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://app.careapp.example/my-account"))

        // the page's closePopup asks for the room: the app leaves Settings for that room's chat
        pageSays(page, """{"type":"closePopup","data":{"return":{"navigateTo":"room","metadata":{"roomID":${server.seed.couplesRoomId}}}}}""")
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        shadowOf(activity).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        waitFor("the room's chat") {
            (host().childFragmentManager.primaryNavigationFragment as? ChatRoomFragment)?.roomId?.toInt() == server.seed.couplesRoomId
        }
    }
}
