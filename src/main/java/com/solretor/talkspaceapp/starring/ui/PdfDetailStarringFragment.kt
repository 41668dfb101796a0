/*
 * Shows a PDF for the message that the starred list stored in StarringViewModel.pendingMessage.
 * Whenever such a message exists, the star toggle is shown, with no check of which screen is
 * current.
 */
package com.solretor.talkspaceapp.starring.ui

import app.starring.StarringViewModel
import app.starring2.BasePdfDetailFragment
import app.util.getViewModelFromActivity
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import ui.listeners.ClickListener

private val com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.isStarred get() = getIsStarred()

class PdfDetailStarringFragment : BasePdfDetailFragment() {

    override val chatRoomMessage: ChatRoomMessage?
        get() { return starringViewModel.pendingMessage}
    lateinit var starringViewModel: StarringViewModel

    override fun initViews() {
        starringViewModel = StarringViewModel::class.java.getViewModelFromActivity(activity)
    }

    override fun hideStarImage() {
        // A null pendingMessage returns early, so the star view keeps whatever visibility it
        // already had.
        val message = starringViewModel.pendingMessage ?: return
        val starImage = starImageView
        starImage.setVisible()
        starImage.setImageResource(if (message.isStarred) R.drawable.ic_round_star_full else R.drawable.ic_round_star_border)
        starImage.setOnClickListener(ClickListener(message, starImage, this))
    }
}
