/*
 * Offer holder for message type 18 that runs content through formatMessage and drops every
 * newline.
 */
package app.chat.adapter

import android.view.ViewGroup

class FormattedOfferViewHolder(parent: ViewGroup) : BaseOfferViewHolder(parent) {

    override val messageType = 18

    override fun formatContent(rawMessage: String) = formatMessage(rawMessage)
        .replace("\n", "")
}
