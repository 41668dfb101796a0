/*
 * Draws a chat row whose outer frame (sender label, star icons, delivery state and date) is
 * shared, while each subclass supplies the inner content from its own layout. The first call to
 * bind inflates that content once and wires its clicks. Each later call aligns the rows to the
 * sender's side and sets the delivery state and stars. For a media message it may also ask the
 * chat room's view model for the file, and it ends by handing the message to bindExtra. Subclasses
 * provide bindView, bindExtra and showInsertError, and showMediaError combines the shared and
 * subclass error states.
 */
package app.chat.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.MessageAdapter
import app.network.NetworkUtils
import app.util.inflate
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.MessageDelivered
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * Media types subclass this and pass the layout that is inflated into the insert frame
 * to display their specific content.
 */
@SuppressLint("CheckResult")
abstract class BaseInsertMessageHolder(
    parent: ViewGroup,
    @LayoutRes private val insertLayoutRes: Int,
    val actionListener: MessageAdapter.MessageActionListener?
) :
    MessageViewHolder(R.layout.message_type_insert_parent.inflate(parent)) {

    val dateTextView: TextView = itemView.findViewById(R.id.date)
    val therapistRowLayout: ConstraintLayout = itemView.findViewById(R.id.therapist_row_constraintLayout)
    private val therapistNameTextView: TextView = itemView.findViewById(R.id.therapist_name_or_gone_textView)
    val therapistLabelTextView: TextView = itemView.findViewById(R.id.therapist_label_or_name_textView)

    val messageRowLayout: ConstraintLayout = itemView.findViewById(R.id.message_row_constraintLayout)
    val starLeftImageView: ImageView = itemView.findViewById(R.id.star_left_imageView)
    private val messageInsertFrame: FrameLayout = itemView.findViewById(R.id.message_insert_frameLayout)
    val starRightImageView: ImageView = itemView.findViewById(R.id.star_right_imageView)
    val notDeliveredImageView: ImageView = itemView.findViewById(R.id.message_not_delivered_imageView)

    private val messageDateRowLayout: ConstraintLayout = itemView.findViewById(R.id.message_date_row_constraintLayout)
    private val messageDateTextView: TextView = itemView.findViewById(R.id.message_date_textView)
    val tapForOptionsTextView: TextView = itemView.findViewById(R.id.tap_for_options_textView)
    val messageAcksImageView: ImageView = itemView.findViewById(R.id.acks_checks_imageView)

    override fun setupViews(itemView: View) {}

    /**
     * Starts as true and changes only when a non-null message is bound. showTapForOptions reads
     * it, so it always reflects the last non-null message given to bind.
     */
    private var isSelf: Boolean = true
    var message: ChatRoomMessage? = null

    /** The row's listener under the name the click code reads. */
    val onMessageInteractionListener: MessageAdapter.MessageActionListener? get() = actionListener

    /**
     * Stays null until the first bind. A non-null value means the content is already inflated and
     * its click listeners are set, so a recycled holder skips that work.
     */
    private var insertView: View? = null

    @CallSuper
    open fun bind(chatMessage: ChatRoomMessage?, showTimestamp: Boolean) {
        // bindView runs right after inflation, so the subclass has its views before bindExtra runs
        // at the end of this call.
        if (insertView == null) {
            insertView = insertLayoutRes.inflate(messageInsertFrame)
            messageInsertFrame.addView(insertView)
            bindView(insertView!!)

            // Each click source gets its own code: 0 for the content frame, 1 from
            // showTapForOptions and 2 for the stars.
            messageInsertFrame.setOnClickListener(MessageClickListener(this, 0))
            messageInsertFrame.setOnLongClickListener(DoneMediaLongClickListener(this))
        }
        // The message is stored before the null check. A null message therefore clears the field
        // but returns early, leaving the views as the previous message left them.
        message = chatMessage
        if (chatMessage == null) {
            return
        }
        // Both ids are compared as strings, so currentUserId is converted with toString first.
        isSelf = chatMessage.userIdString == SolreTorApplication.instance.currentUserId.toString()

        setTimestampView(showTimestamp, dateTextView, chatMessage.createdAtDateString)

        message?.also {
            // The branch order matters: the user's own messages hide the label even when the
            // sender is a therapist. Therapists are shown by display name, and other senders by
            // user name, falling back to display name when it is null.
            when {
                isSelf -> therapistLabelTextView.setGone()
                it.isSenderTherapist -> {
                    therapistLabelTextView.setVisible()
                    therapistLabelTextView.text = it.senderDisplayName
                }
                else -> {
                    therapistLabelTextView.setVisible()
                    therapistLabelTextView.text = it.senderUserName ?: it.senderDisplayName
                }
            }
        }
        // A bias of 1.0 pushes each row to the end edge of its constraints and 0.0 to the start.
        // Own messages sit on one side and everyone else's on the other.
        val bias = if (isSelf) 1.0f else 0.0f
        // Align the sender name row to the sender's side
        (therapistRowLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = bias
        }.also {
            // Assigning the params back makes the view request a new layout with the changed bias.
            therapistRowLayout.layoutParams = it
        }
        // Align the message row to the sender's side
        (messageRowLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = bias
        }.also {
            messageRowLayout.layoutParams = it
        }
        // Align the date row to the sender's side
        (messageDateRowLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = bias
        }.also {
            messageDateRowLayout.layoutParams = it
        }
        messageDateTextView.text = formatDate(chatMessage.createdAtDateString)
        messageDateTextView.setVisible()

        // Holders are recycled, so the else branch resets both listeners and visibility that an
        // earlier undelivered message may have set.
        when (chatMessage.messageDelivered) {
            MessageDelivered.WAS_NOT_DELIVERED,
            MessageDelivered.MEDIA_SENT -> {
                showTapForOptions()
            }
            else -> {
                tapForOptionsTextView.setGone()
                notDeliveredImageView.setGone()
                tapForOptionsTextView.setOnClickListener(null)
                notDeliveredImageView.setOnClickListener(null)
                messageDateTextView.setVisible()
            }
        }
        // Both stars get the same icon. Which one is visible is decided elsewhere, for example by
        // hideStarAndSendIcons.
        val starResId = if (message?.getIsStarred() == true) {
            R.drawable.ic_round_star_full
        } else {
            R.drawable.ic_round_star_border
        }
        starLeftImageView.setImageResource(starResId)
        starRightImageView.setImageResource(starResId)

        val starButtonClickListener = MessageClickListener(this, 2)
        starLeftImageView.setOnClickListener(starButtonClickListener)
        starRightImageView.setOnClickListener(starButtonClickListener)

        // A "done" file is fetched only if it is not yet downloaded, and a "rejected" one never.
        // Any other status, including null, triggers a fetch, and this repeats on every bind until
        // the status changes.
        if (chatMessage.isMediaMessage()){
            when (chatMessage.media?.status){
                "done" -> if (!chatMessage.isMediaDownloaded) openMediaFragment()
                "rejected" -> {}
                else -> openMediaFragment()
            }
        }

        // Runs last, so the subclass can override any view state set above.
        bindExtra(chatMessage)
    }

    protected fun showTapForOptions() {
        tapForOptionsTextView.setVisible()
        notDeliveredImageView.setVisible()
        // Only the user's own messages get a retry/options click. For other senders both views are
        // shown, but tapping does nothing.
        val messageClickListener = if (isSelf) MessageClickListener(this, 1) else null
        tapForOptionsTextView.setOnClickListener(messageClickListener)
        notDeliveredImageView.setOnClickListener(messageClickListener)
        messageDateTextView.setGone()
    }

    /**
     * Looks up the views of the inflated insert layout.
     */
    abstract fun bindView(view: View)

    /**
     * Displays the message content in the inflated insert layout.
     */
    abstract fun bindExtra(chatMessage: ChatRoomMessage?)

    /**
     * Displays the error state in the inflated insert layout.
     */
    abstract fun showInsertError()

    protected fun hideStarAndSendIcons() {
        starLeftImageView.setGone()
        starRightImageView.setGone()
    }

    /**
     * Hides the stars, shows the tap-for-options state, then lets the subclass draw its own error.
     */
    fun showMediaError() {
        hideStarAndSendIcons()
        showTapForOptions()
        showInsertError()
    }

    private fun openMediaFragment() {
        // When offline, no request is made: a toast is shown and the row switches to the error
        // state.
        if (!NetworkUtils.isNetworkAvailable(itemView.context)) {
            "Please check your internet connection and try again".showToast()
            showMediaError()
        } else {
            // The first cast requires the view's context to be an AppCompatActivity. The request
            // is forwarded only when that activity is a DashboardNavHostActivity whose current
            // fragment is a ChatRoomFragment; otherwise nothing happens.
            message?.let { message ->
                ((itemView.context as AppCompatActivity) as? DashboardNavHostActivity)?.currentFragment?.let {
                    (it as? ChatRoomFragment)?.viewModel?.onClickMediaFile(message, false)
                }
            }
        }
    }

}
