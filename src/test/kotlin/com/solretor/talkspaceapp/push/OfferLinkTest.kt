/*
 * Checks an offer link. The launcher receives a web URL with an offer query, which should land the
 * dashboard on the chat room. From there the app should start the offer web view, whose loaded URL
 * must contain the seeded room and offer 48.
 */
package com.solretor.talkspaceapp.push

import android.content.Intent
import android.net.Uri
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.ui.activities.WebViewOfferActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A `?offer=liveTalk` link opens the private room and there the page of offer 48. */
@RunWith(RobolectricTestRunner::class)
class OfferLinkTest : LinkScreen() {
    @Test
    fun anOfferLinkOpensItsPurchasePage() {
        logIn()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.counseling.example/?offer=liveTalk")))
        // shown() waits until the nav host reaches the chat room and returns its primary fragment.
        val chat = shown<ChatRoomFragment>(R.id.chatRoomFragment)
        // The offer activity is started after the room opens, so the dashboard's started list is
        // polled.
        waitFor("the offer page") { shadowOf(dashboard).peekNextStartedActivity() != null }
        // The chat's activity is the dashboard, so this consumes the intent that was peeked above.
        val intent = shadowOf(chat.requireActivity()).nextStartedActivity
        assertEquals(WebViewOfferActivity::class.java.name, intent.component?.className)
        // The page is built from the captured intent, so it loads the URL the room chose.
        val page = Robolectric.buildActivity(WebViewOfferActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(page.webView).lastLoadedUrl.contains("/room-offer/${server.seed.roomId}/offer/48"))
    }
}
