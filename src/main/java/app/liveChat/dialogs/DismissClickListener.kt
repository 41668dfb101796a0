/*
 * Dismisses the given JoinLiveChatBottomSheet when the view is clicked; every branch of the kind
 * switch, including unmatched values, makes the same dismiss call.
 */
package app.liveChat.dialogs

import android.view.View
import com.solretor.talkspaceapp.liveChat.JoinLiveChatBottomSheet

class DismissClickListener(val sheet: JoinLiveChatBottomSheet, val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                sheet.dismiss()
            }
            1 -> {
                sheet.dismiss()
            }
            2 -> {
                sheet.dismiss()
            }
            else -> {
                sheet.dismiss()
            }
        }
    }
}
