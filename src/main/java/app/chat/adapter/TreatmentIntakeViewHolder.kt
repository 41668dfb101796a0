/*
 * Shows a treatment intake message in the in-platform matching layout, taking its default button
 * label from the treatment intake string and sending clicks to a ClickHandler built on this
 * holder.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.clicks.ClickHandler
import app.util.getString3
import app.util.inflate

class TreatmentIntakeViewHolder(
    parent: ViewGroup, val variant: Int
) : ContentMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent)) {
    companion object {
        const val VIEW_TYPE = 0
    }
    override fun defaultButtonText() = R.string.ci_treatment_intake.getString()
    override fun createClickListener(message: ChatRoomMessage): View.OnClickListener = ClickHandler(this)


}
