/*
 * Turns a tap on one row of the message long-press sheet into a MessageLongClickPositions value.
 * That value is posted to the sheet's dashboard view model, and then the sheet is dismissed. The
 * action code picks which field carries the message position: 0 is copy, 1 is star, 2 is download,
 * and any other value is details.
 */
package app.chat

import android.view.View
import app.util.postValue
import dashboard.viewmodel.MessageLongClickPositions

class MessageActionClickListener(val sheet: MessageLongClickSheet, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Only one named field is set in each post and the rest keep their defaults, so an
                // observer tells the action apart by which field is filled.
                sheet.dashboardViewModel.reactivationState.postValue(MessageLongClickPositions(copyMessagePosition = sheet.getMessagePosition()))
                sheet.dismiss()
            }
            1 -> {
                sheet.dashboardViewModel.reactivationState.postValue(MessageLongClickPositions(starMessagePosition = sheet.getMessagePosition()))
                sheet.dismiss()
            }
            2 -> {
                sheet.dashboardViewModel.reactivationState.postValue(MessageLongClickPositions(downloadMessagePosition = sheet.getMessagePosition()))
                sheet.dismiss()
            }
            else -> {
                sheet.dashboardViewModel.reactivationState.postValue(MessageLongClickPositions(detailMessagePosition = sheet.getMessagePosition()))
                sheet.dismiss()
            }
        }
    }
}
