package com.solretor.talkspaceapp.dashboard.chatRoom

import android.widget.TextView
import org.junit.Assert.assertEquals
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageLongClickSheet
import app.chat.adapter.AudioMessageViewHolder
import app.chatroom.ChatRoomFragmentArgs
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import com.solretor.talkspaceapp.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Logs in, starts the dashboard and navigates to the seeded private room; returns its fragment at once. */
fun enterRoom(server: BackendRule): ChatRoomFragment {
    server.logIn()
    SocketManager.connect()
    val activity = Robolectric.buildActivity(DashboardNavHostActivity::class.java).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    host.navController.navigate(R.id.chatRoomFragment, ChatRoomFragmentArgs(server.seed.roomId, null, "", "primary", "private", "Dana").toBundle())
    shadowOf(Looper.getMainLooper()).idle()
    return host.childFragmentManager.primaryNavigationFragment as ChatRoomFragment
}

/** Logs in and opens the seeded private room; returns its fragment once the seeded messages show. */
fun openRoom(server: BackendRule): ChatRoomFragment {
    val fragment = enterRoom(server)
    waitFor("the seeded messages") { fragment.position("a bit anxious") >= 0 }
    return fragment
}

/** The list position of the message holding [text], or -1. */
fun ChatRoomFragment.position(text: String): Int = (0 until roomAdapter.itemCount)
    .indexOfFirst { roomAdapter.getMessageAt(it)?.messageContentObject?.messageContentString?.contains(text) == true }

/** The row of the message holding [text], laid out in the chat list. */
fun ChatRoomFragment.row(text: String): View {
    val list = requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)
    list.scrollToPosition(position(text))
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position(text))!!.itemView
}

/** The first voice message's bubble, laid out in the chat list, or null before it is listed. */
fun ChatRoomFragment.voiceBubble(): AudioMessageViewHolder? {
    val position = (0 until roomAdapter.itemCount).indexOfFirst { roomAdapter.getMessageAt(it)?.messageType == "15" }
    if (position < 0) return null
    val list = requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView)
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position) as? AudioMessageViewHolder
}

/** Long-presses the bubble holding [text] and taps the sheet's row [rowId], which reads [label]. */
fun ChatRoomFragment.longPressAndPick(text: String, rowId: Int, label: String) {
    row(text).findViewById<View>(R.id.content_text).performLongClick()
    waitFor("the action sheet") { parentFragmentManager.findFragmentByTag("MessageLongClickSheet")?.view != null }
    val sheet = parentFragmentManager.findFragmentByTag("MessageLongClickSheet") as MessageLongClickSheet
    assertEquals(label, sheet.requireView().findViewById<TextView>(rowId).text.toString())
    sheet.requireView().findViewById<View>(rowId).performClick()
}
