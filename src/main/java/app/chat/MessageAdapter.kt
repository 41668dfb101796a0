/*
 * Binds the chat room's messages, plus one trailing footer row, to RecyclerView rows.
 * getItemViewType picks a row kind for each message, first from content fields and then from its
 * numeric message type. onCreateViewHolder builds the holder for that kind, and onBindViewHolder
 * fills it, adding a cluster status from clusterStatusAt, a date header on day changes and read
 * marks from responseTimeInfo. Every accessor reads one mutable list, so callers that change the
 * list or the footer fields must then call a notify or refresh method. refreshItemAt moves
 * notifications to the main looper, while notifyChange and notifyMessagesAdded run on the caller's
 * thread.
 */
package app.chat

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AudioMessageViewHolder
import app.chat.adapter.AudioSeekBarListener
import app.chat.adapter.CouponMessageViewHolder
import app.chat.adapter.FormattedOfferViewHolder
import app.chat.adapter.MatchingMessageViewHolder
import app.chat.adapter.HtmlOfferViewHolder
import app.chat.adapter.InformedConsentClickListener
import app.chat.adapter.InformedConsentViewHolder
import app.chat.adapter.ContentMessageViewHolder
import app.chat.adapter.JoinMatchingAltHolder
import app.chat.adapter.JoinMatchingHolder
import app.chat.adapter.LiveChatUpdateHolder
import app.chat.adapter.MediaMessageViewHolder
import app.chat.adapter.MessageViewHolder
import app.chat.adapter.PdfInsertViewHolder
import app.chat.adapter.SentMessageClickListener
import app.chat.adapter.SentMessageViewHolder
import app.chat.adapter.SessionCompletedViewHolder
import app.chat.adapter.SlaHolder
import app.chat.adapter.TherapistMessageViewHolder
import app.chat.adapter.TypingIndicatorViewHolder
import app.chat.adapter.VideoMessageViewHolder
import app.chat.adapter.WebviewMessageHolder
import app.chat2.DashboardRoom
import app.sla.dao.Sla
import app.text.MessageTextUtils
import app.util.inflate
import com.bumptech.glide.Glide
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.ClusterStatus
import com.solretor.talkspaceapp.messageAcks.AckStatus

/**
 * The chat room's message list. Rows 0 until messages.size - 1 are the messages in order; the row
 * after them is the footer: "<name> is typing" while the typing lock is on, otherwise the SLA tile.
 */
class MessageAdapter(
    @JvmField val activity: Activity?,
    @JvmField var room: DashboardRoom?,
    @JvmField val screenWidth: Int,
    @JvmField val screenHeight: Int,
    @JvmField val actionListener: MessageActionListener,
    @JvmField val selectionListener: SelectionListener?,
    @JvmField val isPrimaryOrPsychiatrist: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For callers without a room or selection listener. The screen sizes default to 0, and
     * isPrimaryOrPsychiatrist defaults to true, which reaches the matching and peer-name rows.
     */
    constructor(activity: Activity?, actionListener: MessageActionListener) :
            this(activity, null, 0, 0, actionListener, null, true)

    /** Long press, tap, button and offer taps of the rows, under the names the holders call. */
    interface MessageActionListener {
        // Every method has an empty or forwarding default, so an implementer overrides only what
        // it needs. The alias names forward to four base handlers: onMessageClick,
        // onMessageOptionsClick, onOfferClick and onStarToggle. Overriding a base handler also
        // catches all of its aliases, but overriding one alias leaves the other aliases unchanged.
        fun onMessageClick(position: Int) {}
        fun onMessageClicked(position: Int) = onMessageClick(position)
        fun onMessageOptionsClick(position: Int) {}
        fun onMessageLongClick(position: Int) = onMessageOptionsClick(position)
        fun onMessageLongClicked(position: Int) = onMessageOptionsClick(position)
        fun onMessageLongPress(position: Int) = onMessageOptionsClick(position)
        fun onMessageButtonClicked(position: Int) {}
        fun onButtonClicked() {}
        fun onOfferClick(bundle: Bundle) {}
        fun onOfferClicked(bundle: Bundle) = onOfferClick(bundle)
        fun onStarToggle(position: Int) {}
        fun onItemClick(position: Int) = onStarToggle(position)
        fun onInsuranceCheckoutClick() {}
        fun onEligibilityClick() {}
        fun onScrollToBottom() {}
        fun onReportMessage(messageId: Long) {}
    }

    /**
     * These subinterfaces add no methods. The SLA footer requires a ChatRoomActionListener, which
     * an ActionListener also satisfies.
     */
    interface ChatRoomActionListener : MessageActionListener

    interface ActionListener : ChatRoomActionListener

    interface SelectionListener

    /**
     * The rows' backing list. It can be edited in place or replaced, and nothing notifies the
     * RecyclerView automatically, so each change needs a following notify call.
     */
    @JvmField
    var messages: MutableList<ChatRoomMessage> = ArrayList()

    /**
     * This getter and items both return this same list object, not a copy, so edits made through
     * them change the adapter's data.
     */
    val chatRoomMessageList: MutableList<ChatRoomMessage> get() = messages

    val items: MutableList<ChatRoomMessage> get() = messages

    @JvmField
    var therapistId: String = ""

    /** Name shown in the typing row. */
    var typingDisplayName: String? = null

    /** The typing row shows only while this is on; ChatRoomFragment turns it off after 7 s. */
    @JvmField
    var scrollLockEnabled = true

    /**
     * Changed only through setMessageScrollLock. It is one of three conditions for the typing
     * footer, together with scrollLockEnabled and a non-null typingDisplayName, and all three must
     * hold.
     */
    var typingVisible = false
        private set

    /**
     * Read only when the footer binds as the SLA row, so a change shows after refreshFooter.
     */
    @JvmField
    var slaStatus: Sla? = null

    /**
     * Passed negated to the SLA holder's bind, so true here becomes false there.
     */
    @JvmField
    var liveChatActive = false

    /** The room's read marks; each of the user's sent messages shows sent, delivered or read by them. */
    var responseTimeInfo: acknowledgements.ResponseTimeInfo? = null
        set(value) {
            // New read marks rebind every message row, but not the footer.
            field = value
            // Kind 0 falls to notifyItemRangeChanged. It covers positions 0 through messages.size
            // - 1, so the footer at messages.size is left alone.
            notifyChange(0, 0, messages.size)
        }

    /** The mark of a sent message with this id: read, delivered or sent, by the room's read marks. */
    private fun ackStatus(messageId: Long): AckStatus {
        // With no read marks, every message is NONE, and the bind step then hides the checks icon.
        val acks = responseTimeInfo ?: return AckStatus.NONE
        return when {
            // The read check goes first, so an id at or below both maxima counts as READ. For
            // example, with maxAckReadId 10 and maxAckReceivedId 14, id 9 is READ, id 12 is
            // DELIVERED and id 15 is SENT.
            messageId <= acks.maxAckReadId -> AckStatus.READ
            messageId <= acks.maxAckReceivedId -> AckStatus.DELIVERED
            else -> AckStatus.SENT
        }
    }

    /**
     * Set through updateLoading, which also rebinds the footer row.
     */
    var loadingVisible = false
        private set

    /**
     * Created once on the main looper, so refreshItemAt can post from any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One more than the message count for the footer. An empty list still has one row: the footer
     * at position 0.
     */
    override fun getItemCount(): Int = messages.size + 1

    /**
     * Throws IndexOutOfBoundsException at the footer position or beyond. getMessageAt returns null
     * there instead.
     */
    fun getItem(position: Int): ChatRoomMessage = messages[position]

    fun getMessageAt(position: Int): ChatRoomMessage? = messages.getOrNull(position)

    /**
     * A linear search that returns the first match when ids repeat. It throws
     * NoSuchElementException when no message has that id.
     */
    fun getMessage(messageId: Long): ChatRoomMessage = messages.first { it.messageIdLong == messageId }

    /**
     * Rebinds only the footer. notifyItemChanged makes RecyclerView ask getItemViewType again, so
     * the row can switch between the typing and SLA kinds.
     */
    fun setMessageScrollLock(locked: Boolean) {
        typingVisible = locked
        refreshFooter()
    }

    fun updateLoading(visible: Boolean) {
        loadingVisible = visible
        refreshFooter()
    }

    /**
     * Reads messages.size at call time. With 5 messages it refreshes row 5, so any insertion must
     * already be in the list when this runs.
     */
    fun refreshFooter() = refreshItemAt(messages.size)

    /**
     * This and the two aliases below all forward to refreshItemAt.
     */
    fun refreshItem(position: Int) = refreshItemAt(position)

    fun updateItemAt(position: Int) = refreshItemAt(position)

    fun notifyMessageChanged(position: Int) = refreshItemAt(position)

    /** Socket threads call in here too, so the change is always posted to the main thread. */
    fun refreshItemAt(position: Int) {
        // Negative positions are dropped without notifying.
        if (position < 0) return
        // Off the main thread the notification is posted. The rebind then reads the adapter state
        // as it is when the post runs, not as it was at call time.
        if (Looper.myLooper() == Looper.getMainLooper()) notifyItemChanged(position)
        else mainHandler.post { notifyItemChanged(position) }
    }

    /** Kind 1 inserted, 2 removed, anything else changed, for count rows from position. */
    fun notifyChange(kind: Int, position: Int, count: Int) {
        // Kind 0, which the responseTimeInfo setter uses, falls to the changed branch, like any
        // value other than 1 or 2.
        when (kind) {
            1 -> notifyItemRangeInserted(position, count)
            2 -> notifyItemRangeRemoved(position, count)
            else -> notifyItemRangeChanged(position, count)
        }
    }

    /** count new rows inserted (kind 1) at position, the old end of the list. */
    fun notifyMessagesAdded(kind: Int, position: Int, count: Int) {
        // A count of zero or less notifies nothing. kind is passed through unchanged, so a kind
        // other than 1 reports a removal or change, not an insertion.
        if (count <= 0) return
        notifyChange(kind, position, count)
    }

    override fun getItemViewType(position: Int): Int {
        // Past the end of messages is the footer. If typingVisible and scrollLockEnabled are both
        // on but typingDisplayName is null, the footer is still the SLA row.
        val message = messages.getOrNull(position)
            ?: return if (typingVisible && scrollLockEnabled && typingDisplayName != null) VIEW_TYPE_TYPING else VIEW_TYPE_SLA
        // A message that carries a match offers the therapists of that match.
        if (message.messageContentObject.matchId != null) return VIEW_TYPE_MATCHING
        // A message carrying a coupon code is a coupon message; one carrying a web address offers that page.
        if (!message.couponCodeString.isNullOrEmpty()) return VIEW_TYPE_COUPON
        if (!message.messageContentObject.webviewURL.isNullOrEmpty()) return VIEW_TYPE_WEBVIEW
        // A message naming a case is the completed-session row, whose button opens that case's session report.
        if (message.messageContentObject.caseId != null) return VIEW_TYPE_SESSION_COMPLETED
        // The checks above win over the numeric type: a match id beats a coupon code, a coupon
        // beats a web address, and a web address beats a case id. Among numeric types, 17 gives
        // VIEW_TYPE_IMAGE, for example. Any unlisted type splits on whether the local user sent
        // the message.
        return when (message.getMessageTypeInt()) {
            17 -> VIEW_TYPE_IMAGE
            16 -> VIEW_TYPE_VIDEO
            15 -> VIEW_TYPE_AUDIO
            40 -> VIEW_TYPE_PDF
            18 -> VIEW_TYPE_FORMATTED_OFFER
            19 -> VIEW_TYPE_HTML_OFFER
            41 -> VIEW_TYPE_LIVE_SESSION
            42 -> VIEW_TYPE_LIVE_CHAT_SESSION
            46 -> VIEW_TYPE_LIVE_CHAT_UPDATE
            21 -> VIEW_TYPE_INFORMED_CONSENT
            else -> if (message.isSenderTheLocalUser) VIEW_TYPE_SENT else VIEW_TYPE_RECEIVED
        }
    }

    /**
     * VIEW_TYPE_RECEIVED has no branch of its own, so, like any unknown kind, it falls to the
     * therapist holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_SENT -> SentMessageViewHolder(R.layout.message_type_sent.inflate(parent), actionListener)
        VIEW_TYPE_IMAGE -> MediaMessageViewHolder(R.layout.message_type_image.inflate(parent), actionListener)
        VIEW_TYPE_VIDEO -> VideoMessageViewHolder(R.layout.message_type_video.inflate(parent), actionListener)
        VIEW_TYPE_AUDIO -> AudioMessageViewHolder(R.layout.message_type_audio.inflate(parent), actionListener)
        VIEW_TYPE_PDF -> PdfInsertViewHolder(parent, actionListener)
        VIEW_TYPE_FORMATTED_OFFER -> FormattedOfferViewHolder(parent)
        VIEW_TYPE_HTML_OFFER -> HtmlOfferViewHolder(parent)
        VIEW_TYPE_TYPING -> TypingIndicatorViewHolder(parent)
        VIEW_TYPE_LIVE_SESSION -> JoinMatchingHolder(parent, viewType)
        VIEW_TYPE_LIVE_CHAT_SESSION -> JoinMatchingAltHolder(parent, viewType)
        VIEW_TYPE_LIVE_CHAT_UPDATE -> LiveChatUpdateHolder(parent)
        VIEW_TYPE_MATCHING -> MatchingMessageViewHolder(R.layout.message_type_in_platform_matching.inflate(parent), isPrimaryOrPsychiatrist)
        VIEW_TYPE_COUPON -> CouponMessageViewHolder(R.layout.message_type_coupon.inflate(parent))
        VIEW_TYPE_WEBVIEW -> WebviewMessageHolder(parent)
        VIEW_TYPE_SESSION_COMPLETED -> SessionCompletedViewHolder(parent)
        VIEW_TYPE_INFORMED_CONSENT -> InformedConsentViewHolder(parent)
        // When actionListener is not a ChatRoomActionListener, an empty one is created, and the
        // footer's taps then reach nothing. The name from the room is read here and again on every
        // bind.
        VIEW_TYPE_SLA -> SlaHolder(parent, actionListener as? ChatRoomActionListener
            ?: object : ChatRoomActionListener {}, room?.fullName ?: "")
        else -> TherapistMessageViewHolder(R.layout.message_type_therapist.inflate(parent), actionListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position has no message, so it binds from the adapter's fields. Holders other
        // than the typing and SLA ones do nothing there.
        val message = messages.getOrNull(position)
        if (message == null) {
            when (holder) {
                is TypingIndicatorViewHolder -> holder.messageText.text =
                    holder.itemView.context.getString(R.string.is_typing, typingDisplayName)
                is SlaHolder -> {
                    // Read again on every bind, so a room set after the holder was created still
                    // shows its name.
                    holder.therapistName = room?.fullName ?: ""
                    holder.bind(slaStatus, !liveChatActive)
                }
            }
            return
        }
        // Recomputed and written onto the message on every bind, because it depends on the
        // neighbouring rows, which change as rows are inserted or removed.
        message.setClusterStatus(clusterStatusAt(position))
        // The date header shows on the first message of each day.
        val showTimestamp = position == 0 ||
                messages[position - 1].createdAtDateString.take(10) != message.createdAtDateString.take(10)
        when (holder) {
            is SentMessageViewHolder -> {
                holder.message = message
                holder.resetOptions()
                holder.setTimestampView(showTimestamp, holder.dateText, message.createdAtDateString)
                holder.contentText.text = holder.htmlToText(message.messageContentString)
                holder.replaceUrlSpans(holder.contentText)
                holder.messageDateText.text = holder.formatDate(message.createdAtDateString)
                holder.messageDateText.visibility = View.GONE
                // NONE hides the checks icon. READ and DELIVERED get their own drawables, and SENT
                // falls to the else branch with the sent drawable.
                val ack = ackStatus(message.messageIdLong)
                holder.showAcks = ack != AckStatus.NONE
                holder.acksChecksIcon.visibility = if (holder.showAcks) View.VISIBLE else View.GONE
                when (ack) {
                    AckStatus.READ -> holder.acksChecksIcon.setImageResource(R.drawable.ic_acks_read)
                    AckStatus.DELIVERED -> holder.acksChecksIcon.setImageResource(R.drawable.ic_acks_delivered)
                    else -> holder.acksChecksIcon.setImageResource(R.drawable.ic_acks_sent)
                }
                holder.starredIcon.visibility = if (message.getIsStarred()) View.VISIBLE else View.GONE
                // A message that could not be sent shows its error mark; tapping it offers retry or delete.
                if (message.messageDelivered == ChatRoomMessage.MessageDelivered.WAS_NOT_DELIVERED) {
                    holder.notDeliveredIcon.visibility = View.VISIBLE
                    holder.tapForOptions.visibility = View.VISIBLE
                    // One listener instance goes on both the text and its container, so a tap on
                    // either one reaches it.
                    val errorTap = SentMessageClickListener(holder, 0)
                    holder.contentText.setOnClickListener(errorTap)
                    holder.messageContainerLayout.setOnClickListener(errorTap)
                }
                holder.dateVisible = true
                holder.applyClusterStyle(false)
            }
            is TherapistMessageViewHolder -> {
                holder.bindMessage(message, showTimestamp)
                holder.starredIcon.visibility = if (message.getIsStarred()) View.VISIBLE else View.GONE
                // The peer name appears only for senders other than the therapist, with
                // isPrimaryOrPsychiatrist passed along.
                if (!message.isSenderTherapist) holder.showPeerName(message.senderDisplayName, isPrimaryOrPsychiatrist)
            }
            is MediaMessageViewHolder -> {
                holder.message = message
                holder.setTimestampView(showTimestamp, holder.dateText, message.createdAtDateString)
                holder.messageDate.text = holder.formatDate(message.createdAtDateString)
                holder.resetStatusViews()
                if (message.isSenderTheLocalUser) holder.bindAsUser()
                else holder.bindSender(!message.isSenderTherapist, false)
                // There are three cases. A downloaded image loads its URL with Glide. A media
                // status of "error" shows the error view. Anything else calls scrollToMessage with
                // the media id.
                if (message.isMediaDownloaded) {
                    Glide.with(holder.itemView).load(message.mediaUrl).into(holder.imageHolder)
                } else if (message.media?.status == "error") {
                    // a failed download: tapping the row retries it
                    holder.showMediaError()
                } else {
                    holder.scrollToMessage(message.mediaIdLong)
                }
            }
            is VideoMessageViewHolder -> {
                holder.message = message
                holder.setTimestampView(showTimestamp, holder.dateView, message.createdAtDateString)
                holder.resetViews()
                holder.bindSenderInfo(!message.isSenderTheLocalUser, false)
                // Only videos that are not downloaded call scrollToMessage with the media id.
                if (!message.isMediaDownloaded) holder.scrollToMessage(message.mediaIdLong)
            }
            is AudioMessageViewHolder -> {
                holder.message = message
                holder.mediaUrl = message.mediaUrl
                holder.setTimestampView(showTimestamp, holder.dateText, message.createdAtDateString)
                holder.messageDateText.text = holder.formatDate(message.createdAtDateString)
                if (message.isSenderTheLocalUser) holder.bindUserMessage()
                else holder.bindSenderInfo(!message.isSenderTherapist, false)
                if (message.isMediaDownloaded) {
                    // The row's play button and seek bar work from its playback state: the clip's
                    // length (seconds on the server) and, when the row is bound again, where it got to.
                    val total = ((message.media?.duration ?: 0f) * 1000).toLong().coerceAtLeast(0L)
                    // Seconds become milliseconds for the seek bar, so 12.5 gives 12500. A missing
                    // or negative duration gives 0, and toInt keeps only the low 32 bits of very
                    // long totals.
                    holder.seekBar.max = total.toInt()
                    holder.seekBar.setOnSeekBarChangeListener(AudioSeekBarListener(holder, message))
                    // Saved playback state is reused only when it belongs to this media id. State
                    // a recycled holder kept from another clip is ignored, and a fresh state
                    // starts at position 0 with the clip's total.
                    val state = holder.playbackState?.takeIf { it.mediaId == message.mediaIdLong }
                    holder.updatePlayback(state ?: AudioStatus(total, 0L, 4, message.mediaIdLong ?: 0L))
                } else if (message.media?.status == "error") {
                    // a failed download: tapping the error row retries it
                    holder.errorContainer.setOnClickListener(holder)
                    holder.showAudioError()
                }
                else holder.scrollToMessage(message.mediaIdLong)
            }
            is PdfInsertViewHolder -> holder.bind(message, showTimestamp)
            is FormattedOfferViewHolder -> { holder.listener = actionListener; holder.bind(message) }
            is HtmlOfferViewHolder -> { holder.listener = actionListener; holder.bind(message) }
            is ContentMessageViewHolder -> holder.bind(message)
            is LiveChatUpdateHolder -> holder.bind(message)
            is MatchingMessageViewHolder -> holder.bind(message)
            is CouponMessageViewHolder -> {
                // The !! holds because getItemViewType picks the coupon row only for a non-empty
                // code, provided the message at this position has not been replaced since.
                holder.couponCode = message.couponCodeString!!
                holder.couponText.text = holder.couponCode
                holder.contentText.text = holder.htmlToText(message.messageContentString)
                holder.messageDate.text = holder.formatDate(message.createdAtDateString)
            }
            is WebviewMessageHolder -> holder.bind(message)
            is SessionCompletedViewHolder -> holder.bind(message)
            is InformedConsentViewHolder -> {
                // The consent text carries its button's label as "#button#-Label-#button#".
                val text = message.messageContentString ?: ""
                holder.chatRoomMessage = message
                holder.contentTextView.text = MessageTextUtils.getContent(text).trim()
                holder.consentButton.text = MessageTextUtils.extractTagContent(text, "#button#-", "-#button#")
                holder.dateTextView.text = holder.formatDate(message.createdAtDateString)
                holder.therapistNameView.text = message.senderDisplayName
                // The button and the container get separate listener instances, told apart by
                // their second argument.
                holder.consentButton.setOnClickListener(InformedConsentClickListener(holder, 1))
                holder.messageContainer.setOnClickListener(InformedConsentClickListener(holder, 0))
                holder.applyClusterStyle(true, false)
            }
        }
        // After the kind-specific binding, every MessageViewHolder also gets its separators. They
        // come from its position, the index of the last message, and its own and the next
        // message's types. The last message is given UNKNOWN_MESSAGE_TYPE_INT as the next type,
        // because the footer is not in messages.
        if (holder is MessageViewHolder) {
            val next = messages.getOrNull(position + 1)
            holder.updateClusterSeparators(position, messages.size - 1, message.getMessageTypeInt(),
                next?.getMessageTypeInt() ?: ChatRoomMessage.UNKNOWN_MESSAGE_TYPE_INT)
        }
    }

    /**
     * Runs of messages from one sender form a cluster: start, middle, end; a lone message is not
     * clustered. The last cluster of the list takes the Final variant.
     */
    fun clusterStatusAt(position: Int): ClusterStatus {
        val message = messages[position]
        // A missing neighbour reads as null, so at either end of the list it matches only a
        // message whose own userIdString is null.
        val sameAsPrevious = messages.getOrNull(position - 1)?.userIdString == message.userIdString
        val sameAsNext = messages.getOrNull(position + 1)?.userIdString == message.userIdString
        // True when every later message has the same sender, and always true for the last message,
        // where the sublist is empty. This scans to the end of the list for each row.
        val last = messages.subList(position + 1, messages.size).all { it.userIdString == message.userIdString }
        // For senders A A B B, the results are ClusterStart, ClusterEnd, ClusterStartFinal and
        // ClusterEndFinal. For A B A, they are NotClustered, NotClustered and NotClusteredFinal.
        return when {
            sameAsPrevious && sameAsNext -> if (last) ClusterStatus.ClusterMiddleFinal else ClusterStatus.ClusterMiddle
            sameAsNext -> if (last) ClusterStatus.ClusterStartFinal else ClusterStatus.ClusterStart
            sameAsPrevious -> if (last) ClusterStatus.ClusterEndFinal else ClusterStatus.ClusterEnd
            else -> if (last) ClusterStatus.NotClusteredFinal else ClusterStatus.NotClustered
        }
    }

    /**
     * Distinct ids from 1 to 18, one per holder kind. RecyclerView reuses a holder only between
     * rows with the same id.
     */
    companion object {
        const val VIEW_TYPE_SENT = 1
        const val VIEW_TYPE_RECEIVED = 2
        const val VIEW_TYPE_IMAGE = 3
        const val VIEW_TYPE_VIDEO = 4
        const val VIEW_TYPE_AUDIO = 5
        const val VIEW_TYPE_PDF = 6
        const val VIEW_TYPE_FORMATTED_OFFER = 7
        const val VIEW_TYPE_HTML_OFFER = 8
        const val VIEW_TYPE_TYPING = 9
        /**
         * Also the footer's kind whenever the typing row's three conditions do not all hold.
         */
        const val VIEW_TYPE_SLA = 10
        /** A live video or audio session's join link (41), a live chat session's (42), a live chat's joined/ended row (46). */
        const val VIEW_TYPE_LIVE_SESSION = 11
        const val VIEW_TYPE_LIVE_CHAT_SESSION = 12
        const val VIEW_TYPE_LIVE_CHAT_UPDATE = 13
        /**
         * These four kinds come from content fields, not from the numeric message type.
         */
        const val VIEW_TYPE_MATCHING = 14
        const val VIEW_TYPE_COUPON = 15
        const val VIEW_TYPE_WEBVIEW = 16
        const val VIEW_TYPE_SESSION_COMPLETED = 17
        /** The therapist's request for informed consent (21, as in the sample room's consent message). */
        const val VIEW_TYPE_INFORMED_CONSENT = 18
    }
}
