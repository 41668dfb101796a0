/*
 * Opens the room, waits for the user, long-presses the title and reads the info panel through the
 * overlay helpers. Tapping the room heading copies that section, which is checked as clipboard
 * text starting with the heading, a newline and the room id.
 */
package com.solretor.talkspaceapp.debug

import android.content.ClipboardManager
import android.content.Context
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Long-pressing the chat title opens the room info with the user's and the room's ids; tapping a section copies it. */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theTitleOpensTheRoomInfo() {
        val fragment = openRoom(server)
        waitFor("the signed-in user") { runCatching { fragment.currentUser }.isSuccess }
        fragment.titleContainer.performLongClick()
        val info = overlay(fragment.requireActivity())
        waitFor("the room info") { ".: Room :." in info.texts() }
        // Lines must match "ID: <id>" exactly; the full list is the failure message, so a miss
        // shows every line.
        assertTrue(info.texts().toString(), "ID: ${server.seed.clientId}" in info.texts())
        assertTrue(info.texts().toString(), "ID: ${server.seed.roomId}" in info.texts())

        info.tap(".: Room :.")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith(".: Room :.\nID: ${server.seed.roomId}"))
    }
}
