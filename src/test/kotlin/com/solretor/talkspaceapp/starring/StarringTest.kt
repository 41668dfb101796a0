/*
 * Stars the third seeded message of the room on the server, logs in and opens the starred-list
 * activity. It then waits for the list adapter to hold exactly that message id and for the
 * RecyclerView to be visible.
 */
package com.solretor.talkspaceapp.starring

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The starred-messages screen lists what the client has starred. */
@RunWith(RobolectricTestRunner::class)
class StarringTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun listsTheStarredMessages() {
        // Index 2 needs at least three seeded messages; the id comes back as an Int and is widened
        // to Long to compare with messageIdLong.
        val messageId = server.backend.messages(server.seed.roomId)[2]["message_id"] as Int
        server.backend.star(server.seed.clientId, messageId)
        server.logIn()
        val activity = Robolectric.buildActivity(StarringNavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val list = host.childFragmentManager.fragments.first() as StarringListFragment
        // The whole id list is compared, so an extra or missing star, or a null adapter, keeps
        // this wait from succeeding.
        waitFor("the starred message") { list.starredMessagesAdapter?.messages?.map { it.messageIdLong } == listOf(messageId.toLong()) }
        waitFor("the list shown") { list.requireView().findViewById<RecyclerView>(R.id.starred_messages_list).visibility == View.VISIBLE }
    }
}
