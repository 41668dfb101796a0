/*
 * Opens the message details screen directly, for a message id the seeded room is not expected to
 * hold. It then checks that the screen finishes itself and shows the activity's error text as a
 * toast.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.content.Intent
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.messageAcks.messageDetails.MessageDetailActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Error: details of a message the server doesn't know → a toast and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class MessageDetailsErrorTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun anUnknownMessageClosesTheScreen() {
        // Logging in first means the screen's request can fail only on the unknown message.
        server.logIn()
        // The intent is built by hand, so no room has to be opened. The screen gets only the room
        // id and the message id as extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity::class.java)
            .putExtra("roomId", server.seed.roomId).putExtra("messageId", 987654)
        val details = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        // isFinishing turns true once the activity has called finish, whether or not it has been
        // destroyed yet.
        waitFor("the screen to close") { details.isFinishing }
        // The test compares against the activity's own constant rather than a literal, so it
        // follows any change to that wording.
        assertEquals(MessageDetailActivity.ERROR_MESSAGE, ShadowToast.getTextOfLatestToast())
    }
}
