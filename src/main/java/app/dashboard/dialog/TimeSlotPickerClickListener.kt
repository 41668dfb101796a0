/*
 * Click handler for the time slot picker, selected by listenerId. Id 0 continues towards booking:
 * with no slot selected it shows the content and a snackbar; if the view model wants fresh data it
 * observes loadData; otherwise it opens the booking confirmation. Id 1 pages the visible days back
 * by three, any other id pages them forward by three, and both then re-render.
 */
package app.dashboard.dialog

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsTimeSlotPickerFragment
import app.chatroom.ObserverDispatcher

class TimeSlotPickerClickListener(
    private val fragment: IrsTimeSlotPickerFragment,
    private val listenerId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (listenerId) {
            0 -> {
                if (fragment.roomManagementViewModel.selectedSlot == null) {
                    fragment.showContent()
                    Snackbar.make(view, "Please select a slot", Snackbar.LENGTH_SHORT).show()
                } else if (fragment.roomManagementViewModel.shouldLoadData()) {
                    // The observer is bound to viewLifecycleOwner, so it stops receiving values
                    // once the fragment's view is destroyed.
                    fragment.roomManagementViewModel.loadData().observe(fragment.viewLifecycleOwner,
                        ObserverDispatcher(fragment)
                    )
                } else {
                    fragment.openBookingConfirmation()
                }
            }
            1 -> {
                // step back to the previous page of days
                fragment.firstDayIndex -= 3
                fragment.visibleDayCount -= 3
                fragment.columnIndex -= 6
                fragment.renderTimeSlots()
            }
            else -> {
                // step forward to the next page of days
                fragment.firstDayIndex += 3
                // Both fields shift by three, so their difference stays the same; for example, 0
                // and 3 become 3 and 6.
                fragment.visibleDayCount += 3
                fragment.renderTimeSlots()
            }
        }
    }
}
