/*
 * Fills a two-button stack from the bound message's content: the text, a confirm button with
 * action 0 and a decline button with action 1. Nothing is set when the message or content is null.
 */
package app.chat.adapter

import android.view.ViewGroup

class ConfirmButtonsViewHolder (
    parent: ViewGroup,
) : TwoButtonStackHolder(parent) {

    override fun bindExtra() {
        message?.messageContentObject?.let {
            setContentText(it.messageContentString)
            setButton(0,it.primaryButtonText,BookingActionClickListener(this, it, 0))
            setButton(1,it.secondaryButtonText,BookingActionClickListener(this, it, 1))
        }
    }
}
