/*
 * Stars the room's first two seeded messages and drives the list's selection mode, in which the
 * action mode title must read 2 before its unstar item is fired. The server's star set must then
 * empty, and the adapter and empty state must follow.
 */
package com.solretor.talkspaceapp.starring

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Two starred messages selected on the starred list (long press, then tap) and unstarred leave the list and the server. */
@RunWith(RobolectricTestRunner::class)
class StarringUnstarTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun selectingTwoAndUnstarringRemovesBoth() {
        val ids = server.backend.messages(server.seed.roomId).take(2).map { it["message_id"] as Int }
        ids.forEach { server.backend.star(server.seed.clientId, it) }
        server.logIn()
        // Unlike the other starred-list tests, this one calls visible(), which attaches the window
        // so the RecyclerView is laid out without a manual measure pass.
        val activity = Robolectric.buildActivity(StarringNavHostActivity::class.java).setup().visible().get()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val list = host.childFragmentManager.fragments.first() as StarringListFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.starred_messages_list)
        // A holder for position 1 exists only after layout has bound both rows.
        waitFor("both rows laid out") { rows.findViewHolderForAdapterPosition(1) != null }

        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("2", list.actionMode!!.title)
        list.actionMode!!.menu.performIdentifierAction(R.id.unstar_action, 0)

        waitFor("both unstarred on the server") { server.backend.starred(server.seed.clientId).isEmpty() }
        // Checked without waiting: by the time the server's set is empty, the adapter must already
        // have dropped both rows.
        assertEquals(0, list.starredMessagesAdapter!!.itemCount)
        waitFor("the empty state") { list.requireView().findViewById<android.view.View>(R.id.empty_state_image).visibility == android.view.View.VISIBLE }
    }
}
