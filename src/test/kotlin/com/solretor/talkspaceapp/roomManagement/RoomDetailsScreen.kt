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
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsTimeSlotPickerFragment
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

/** Taps Book a live session, keeps the first length, picks the first free slot and taps Confirm; returns the slot's start (ms). */
fun RoomManagementFragment.pickASlot(): Long {
    val picker = openTimeSlots()
    picker.timeSlotViews.first { (it as TextView).text.isNotEmpty() }.performClick()
    picker.requireView().findViewById<View>(R.id.confirm_textView).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return picker.roomManagementViewModel.selectedSlot!!.startDate.time
}

/** Taps Book a live session and keeps the first length; returns the time-slot picker once its slots show. */
fun RoomManagementFragment.openTimeSlots(): IrsTimeSlotPickerFragment {
    val host = parentFragment as NavHostFragment
    row("Book a live session").performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val length = host.current<IrsSessionLengthFragment>()
    val next = length.requireView().findViewById<TextView>(R.id.confirm_textView)
    waitFor("the session lengths") { next.visibility == View.VISIBLE && next.hasOnClickListeners() }
    next.performClick()
    shadowOf(Looper.getMainLooper()).idle()

    val picker = host.current<IrsTimeSlotPickerFragment>()
    waitFor("the time slots") { picker.timeSlotViews.any { (it as TextView).text.isNotEmpty() } }
    return picker
}

/** A session row's start as the room's list shows it ("9:00AM"). */
fun startLabel(millis: Long): String = java.text.SimpleDateFormat("h:mma", java.util.Locale.ENGLISH).format(java.util.Date(millis))
