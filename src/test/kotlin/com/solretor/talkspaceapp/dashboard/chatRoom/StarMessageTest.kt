/*
 * Picks Star message on a seeded message, waits for the backend to list it as starred, and checks
 * the message's flag and its star icon.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The long-press sheet's star row stars the message on the server and shows its star. */
@RunWith(RobolectricTestRunner::class)
class StarMessageTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun longPressStarsTheMessage() {
        val fragment = openRoom(server)
        val text = "what happens before"
        fragment.longPressAndPick(text, R.id.star_textView, "Star message")
        // The message is taken from the adapter right after the pick. Its Long id is converted to
        // Int to match the backend's starred list.
        val message = fragment.roomAdapter.getMessageAt(fragment.position(text))!!
        waitFor("the star on the server") { server.backend.starred(server.seed.clientId).contains(message.messageIdLong.toInt()) }
        // The flag and the icon are checked only after the server has confirmed the star.
        assertTrue(message.getIsStarred())
        assertEquals(View.VISIBLE, fragment.row(text).findViewById<View>(R.id.message_starred).visibility)
    }
}
