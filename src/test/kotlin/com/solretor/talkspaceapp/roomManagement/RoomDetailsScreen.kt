package com.solretor.talkspaceapp.roomManagement

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.waitFor
import org.robolectric.Shadows.shadowOf

/** Logs in, opens the seeded room and taps the chat header's room details; returns the room's management screen once bound. */
fun openRoomDetails(server: BackendRule): RoomManagementFragment {
    val chat = openRoom(server)
    waitFor("the chat header") { chat.avatarView.hasOnClickListeners() }
    chat.avatarView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return (chat.parentFragment as NavHostFragment).boundDetails()
}

/** The room management screen this host shows, once its room is bound. */
fun NavHostFragment.boundDetails(): RoomManagementFragment {
    waitFor("room management") { (childFragmentManager.primaryNavigationFragment as? RoomManagementFragment)?.view != null }
    val details = childFragmentManager.primaryNavigationFragment as RoomManagementFragment
    waitFor("the room bound") { details.requireView().findViewById<View>(R.id.all_items_constraintLayout).visibility == View.VISIBLE }
    return details
}

/** The screen the host shows now, once its view is up. */
inline fun <reified T : Fragment> NavHostFragment.current(): T {
    waitFor(T::class.java.simpleName) { (childFragmentManager.primaryNavigationFragment as? T)?.view != null }
    return childFragmentManager.primaryNavigationFragment as T
}

/** The shown texts under [v], in order. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The clickable row of the room's options that shows [text]. */
fun RoomManagementFragment.row(text: String): View {
    val options = requireView().findViewById<ViewGroup>(R.id.room_management_options)
    return (0 until options.childCount).map { options.getChildAt(it) }.first { text in texts(it).joinToString("|") }
}
