/*
 * Stops the backend after the room is open, picks Star message on a seeded message, and checks for
 * an error toast and that the message is left unstarred.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Error: when the star request fails, a toast says so and the star reverts. */
@RunWith(RobolectricTestRunner::class)
class StarMessageErrorTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aFailedStarReverts() {
        val fragment = openRoom(server)
        val text = "what happens before"
        // The server is stopped only after openRoom, so the room loads and only the star request
        // fails.
        server.backend.stop()
        fragment.longPressAndPick(text, R.id.star_textView, "Star message")
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast()?.contains("problem starring") == true }
        // The message is read again from the adapter after the toast, so the check sees its state
        // once the failure has been handled.
        assertFalse(fragment.roomAdapter.getMessageAt(fragment.position(text))!!.getIsStarred())
    }
}
