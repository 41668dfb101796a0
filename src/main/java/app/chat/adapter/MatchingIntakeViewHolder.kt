/*
 * Shows a matching intake message in the in-platform matching layout, taking its default button
 * label from the matching intake string and sending clicks to an IntakeClickListener built with
 * the message and this holder.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.util.getString3
import app.util.inflate

class MatchingIntakeViewHolder(
    parent: ViewGroup, variant: Int
) : ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {
    companion object {
        const val VIEW_TYPE = 0
    }
    override fun defaultButtonText() = R.string.ci_Matching_intake.getString()
    override fun createClickListener(message: ChatRoomMessage): View.OnClickListener =
        IntakeClickListener(message, this)


}
