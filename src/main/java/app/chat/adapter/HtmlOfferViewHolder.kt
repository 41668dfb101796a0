/*
 * Offer holder for message type 19 whose content passes through toSpannedHtml, keeping only the
 * plain string.
 */
package app.chat.adapter

import android.view.ViewGroup

class HtmlOfferViewHolder(parent: ViewGroup) : BaseOfferViewHolder(parent) {

    override val messageType = 19

    override fun formatContent(rawMessage: String): String =
        rawMessage.toSpannedHtml().toString()
}
