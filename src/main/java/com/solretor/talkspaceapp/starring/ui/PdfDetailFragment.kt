/*
 * Shows a PDF for the message held as selectedMessage in the activity-scoped
 * MediaMessagesViewModel, and decides whether a star toggle appears over it. initViews must have
 * run before chatRoomMessage or hideStarImage is used, since both read the lateinit view model.
 */
package com.solretor.talkspaceapp.starring.ui

import app.sharedfiles.MediaMessagesViewModel
import app.starring2.BasePdfDetailFragment
import app.util.getViewModelFromActivity
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import ui.listeners.ClickListener

/**
 * Reads the starred flag through getIsStarred so the icon choice below can use property syntax.
 */
private val com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.isStarred get() = getIsStarred()

class PdfDetailFragment : BasePdfDetailFragment() {

    override val chatRoomMessage: ChatRoomMessage?
        get() { return mediaMessagesViewModel.selectedMessage}
    lateinit var mediaMessagesViewModel: MediaMessagesViewModel

    override fun initViews() {
         mediaMessagesViewModel = MediaMessagesViewModel::class.java.getViewModelFromActivity(activity)
    }

    // The star toggle is only offered when the PDF was opened from the chat room.
    override fun hideStarImage() {
        // If the host is not a DashboardNavHostActivity, the safe cast yields null and the star is
        // hidden.
        if ((activity as? DashboardNavHostActivity)?.currentFragment is ChatRoomFragment) {

            // With no selected message the method returns early, leaving the star view as it
            // already was.
            val message = mediaMessagesViewModel.selectedMessage ?: return
            val starImage = starImageView
            starImage.setVisible()
            starImage.setImageResource(if (message.isStarred) R.drawable.ic_round_star_full else R.drawable.ic_round_star_border)
            starImage.setOnClickListener(ClickListener(message, starImage, this))
        } else {
            starImageView.setGone()
        }
    }
}
