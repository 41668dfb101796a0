package com.solretor.talkspaceapp.dashboard.chatRoom

import android.os.Looper
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Error paths: an empty message is not sent, an over-long one is refused with the count to remove. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomSendErrorsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun emptyAndTooLongMessagesAreNotSent() {
        val fragment = openRoom(server)
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }

        // a message that is sent leaves the box at once; these stay in it
        fragment.messageInput.setText("   ")
        fragment.sendButton.performClick()
        assertEquals("   ", fragment.messageInput.text.toString())
        fragment.messageInput.setText("x".repeat(7001))
        fragment.sendButton.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("reduce your message by 1 characters to send message."))
        assertEquals(7001, fragment.messageInput.text.length)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, server.backend.messages(server.seed.roomId).size)
    }
}
