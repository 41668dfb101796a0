/*
 * Renders one chat message row in a RecyclerView, either as a plain text item (message type 1) or
 * as a media item shown in one of four looks: grey skeleton placeholder, pending skeleton, error
 * state or fully bound media. bindMessage is the entry point. It resets typeface and margins,
 * stores currentMessage, then picks a branch from the message type, the download flag and the
 * media status. Every branch rewrites the layout params, backgrounds and visibility of the same
 * shared views, so each look must restore whatever another look changed on a recycled holder. Each
 * look also turns item clicks on or off through setItemClickEnabled.
 */
package app.chat.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarUrlProvider
import app.clicks.ClickHandler
import app.drawable.ImageRequests
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.network.NetworkUtils
import app.util.applyTypeface
import app.util.dpToPxInt
import app.util.formatDate
import app.util.formatFileSize
import app.util.color
import app.util.getDrawable
import app.util.getFileInfo
import app.util.getString3
import app.util.inflate
import app.util.loadImage
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.setVisibleIf
import app.util.showToast
import app.util.truncate
import com.bumptech.glide.Glide
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.Media
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.sharedFiles.SharedFilesFragment
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import java.io.File
import java.util.Locale

/**
 * Inflates small_message_type_generic into the parent and looks up all child views once, in the
 * property initializers below.
 */
class ChatFileViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(R.layout.small_message_type_generic.inflate(parent)) {

    val profileImage: ImageView = itemView.findViewById(R.id.profile_imageView)
    val initialsImage: ImageView = itemView.findViewById(R.id.initials_imageView)

    val profileName: TextView = itemView.findViewById(R.id.profile_textView)
    val fileImage: ImageView = itemView.findViewById(R.id.file_imageView)
    val fileIcon: ImageView = itemView.findViewById(R.id.file_icon_imageView)
    val titleText: TextView = itemView.findViewById(R.id.title_textView)
    val fileInfoText: TextView = itemView.findViewById(R.id.file_info_textView)
    val senderDateText: TextView = itemView.findViewById(R.id.sender_and_date_textView)
    val acksImage: ImageView = itemView.findViewById(R.id.acks_checks_imageView)
    val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator_view)

    /**
     * Set by bindMessage before it branches, so the download request in the not-downloaded branch
     * can read it through let.
     */
    var currentMessage: ChatRoomMessage? = null

    var listFragmentCallback: StarringListFragment.OnItemClickListener? = null
    var starringCallback: StarringListFragment.OnSelectionChangeListener? = null

    /**
     * The long-press listener is attached once here, while the click listener is swapped on every
     * bind by setItemClickEnabled.
     */
    init {
        itemView.setOnLongClickListener(LongPressHandler(this))
    }

    /**
     * Passing null removes the click listener, so placeholder, pending and error rows ignore taps;
     * enabling creates a new ClickHandler bound to this holder.
     */
    fun setItemClickEnabled(enabled: Boolean) {
        if (enabled)
            itemView.setOnClickListener(ClickHandler(this))
        else
            itemView.setOnClickListener(null)
    }

    /**
     * Builds a skeleton look: grey rounded blocks of fixed size (200x20 dp for the title, 175x20
     * dp for file info) with empty text. bindMedia and the error branch undo this by clearing the
     * background and setting width 0 and WRAP_CONTENT height.
     */
    fun showPlaceholder() {
        fileImage.setVisible()
        // Clearing first stops a Glide load started by an earlier bind from finishing later and
        // overwriting the placeholder drawable.
        Glide.with(fileImage.context).clear(fileImage)
        fileImage.setImageDrawable(getDrawable(R.drawable.bg_shared_file_image))

        fileIcon.setGone()

        titleText.text = ""
        titleText.background = getDrawable(R.drawable.rectangle_disabled_radio_button)
        val lpTitleText = titleText.layoutParams
        lpTitleText.width = 200f.dpToPxInt()
        lpTitleText.height = 20f.dpToPxInt()
        titleText.layoutParams = lpTitleText

        fileInfoText.setVisible()
        fileInfoText.text = ""
        fileInfoText.background = getDrawable(R.drawable.rectangle_disabled_radio_button)
        val lpFileInfoText = fileInfoText.layoutParams
        lpFileInfoText.width = 175f.dpToPxInt()
        lpFileInfoText.height = 20f.dpToPxInt()
        fileInfoText.layoutParams = lpFileInfoText
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun bindSender(message: ChatRoomMessage) {
        // set sender
        if (message.isSenderTherapist) {
            profileImage.setVisible()
            val uri: String = AvatarUrlProvider.getInstance().getAvatarUrl(message.userIdString)
            profileImage.loadImage(uri)
            initialsImage.setGone()
        } else {
            profileImage.setInvisible()
            initialsImage.setVisible()
            initialsImage.setImageDrawable(
                ImageRequests.ImageRequestBuilder().build(
                    message.senderDisplayName.truncate(2).capitalize(),
                    color(R.color.starring_initials_background)
                )
            )
        }
        profileName.setGone()

        // Produces "Name, date", parsing createdAtDateString with the pattern yyyy-MM-dd HH:mm:ss
        // before formatting it.
        senderDateText.text = "${message.senderDisplayName}, ${
            message.createdAtDateString.formatDate(inputFormat = "yyyy-MM-dd HH:mm:ss")
        }"
        // Undoes the 150x20 dp grey block that showPendingState puts on this view.
        senderDateText.background = null
        val lpSenderDateText = senderDateText.layoutParams
        lpSenderDateText.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lpSenderDateText.height = ViewGroup.LayoutParams.WRAP_CONTENT
        senderDateText.layoutParams = lpSenderDateText

        acksImage.setGone()
    }

    fun bindMessage(message: ChatRoomMessage, showBottomSeparator: Boolean) {
        // Baseline reset on every bind, because the text-message branch changes the typeface and
        // margins, and a recycled holder would otherwise keep them.
        titleText.applyTypeface(style = 1)
        val lpTitleText = titleText.layoutParams as ConstraintLayout.LayoutParams
        lpTitleText.marginStart = 64f.dpToPxInt()
        titleText.layoutParams = lpTitleText
        val lpSenderDateText = senderDateText.layoutParams as ConstraintLayout.LayoutParams
        lpSenderDateText.marginStart = 0
        senderDateText.layoutParams = lpSenderDateText

        this.currentMessage = message

        // Type 1 is a text-only row: the file image, icon and info line are hidden and the message
        // content goes into the title.
        if (message.getMessageTypeInt() == 1) {
            bindSender(message)

            fileImage.setGone()

            fileIcon.setGone()

            fileInfoText.setGone()

            titleText.applyTypeface()
            titleText.text = message.messageContentString
            titleText.background = null
            // With no file image, the title and sender line both move to an 18 dp start margin. A
            // width of 0 lets the ConstraintLayout constraints size the title.
            val lMargin = 18f.dpToPxInt()
            val lpTitleText = titleText.layoutParams as ConstraintLayout.LayoutParams
            lpTitleText.marginStart = lMargin
            lpTitleText.width = 0
            lpTitleText.height = ViewGroup.LayoutParams.WRAP_CONTENT
            titleText.layoutParams = lpTitleText
            val lpSenderDateText = senderDateText.layoutParams as ConstraintLayout.LayoutParams
            lpSenderDateText.marginStart = lMargin
            senderDateText.layoutParams = lpSenderDateText

            setItemClickEnabled(true)
        } else {
            // med is message.media and may be null; the null case is handled only in the
            // downloaded branch.
            message.media.also { med ->
                if (!message.isMediaDownloaded) {
                    // Asks whichever host is present to download the media: the
                    // StarringNavHostActivity view model, or the SharedFilesFragment view model
                    // when it is the Dashboard's current fragment. If the context is neither, both
                    // safe-call chains do nothing.
                    if (NetworkUtils.isNetworkActive(itemView.context)) {
                        currentMessage?.let {
                            (itemView.context as? StarringNavHostActivity)?.starringViewModel?.downloadMedia(
                                it
                            )
                            (itemView.context as? DashboardNavHostActivity)?.currentFragment.let { fragment ->
                                (fragment as? SharedFilesFragment)?.mediaMessagesViewModel?.downloadMedia(it)
                            }
                        }
                    } else {
                        "Please check your internet connection and try again".showToast()
                    }
                    // Runs whether or not the download was requested, so an offline row still
                    // shows the skeleton with taps disabled until it is bound again.
                    bindSender(message)
                    showPlaceholder()

                    setItemClickEnabled(false)
                } else {
                    if (med == null || med.status == "pending") {
                        bindSender(message)
                        showPlaceholder()

                        setItemClickEnabled(false)
                    } else if (med.status == "done") {
                        bindMedia(message, med)
                    } else if (med.status == "error" || med.status == "rejected") {
                        bindSender(message)

                        fileImage.setVisible()

                        Glide.with(fileImage.context).clear(fileImage)
                        fileImage.setImageDrawable(getDrawable(R.drawable.bg_shared_file_image))

                        val drawable: Drawable? = when (med.type) {
                            1 -> getDrawable(
                                if (med.status != "error") R.drawable.ic_mic_small_message else R.drawable.ic_pdf_message_error
                            )

                            2 -> getDrawable(
                                if (med.status != "error") R.drawable.ic_video_small_message else R.drawable.ic_pdf_message_error
                            )

                            4 -> getDrawable(
                                if (med.status != "error") R.drawable.ic_pdf_small_message else R.drawable.ic_pdf_message_error
                            )

                            else -> null
                        }
                        fileIcon.setVisibleIf({ drawable != null })
                        fileIcon.setImageDrawable(drawable)

                        titleText.setVisible()
                        titleText.background = null
                        val lpTitleText = titleText.layoutParams
                        lpTitleText.width = 0
                        lpTitleText.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        titleText.layoutParams = lpTitleText
                        // A media type of -1 falls back to message.messageType: "15" audio, "16"
                        // video, "17" photo, anything else null. Types other than 1 to 3, such as
                        // PDF, use med.title.
                        titleText.text = if (med.type != -1) {
                            when (med.type) {
                                1 -> R.string.Audio_message.getString3()
                                2 -> R.string.Video_message.getString3()
                                3 -> R.string.Photo_message.getString3()
                                else -> med.title
                            }
                        } else {
                            when (message.messageType) {
                                "15" -> R.string.Audio_message.getString3()
                                "16" -> R.string.Video_message.getString3()
                                "17" -> R.string.Photo_message.getString3()
                                else -> null
                            }
                        }

                        fileInfoText.setVisible()
                        fileInfoText.background = null
                        val lpFileInfoText = fileInfoText.layoutParams
                        lpFileInfoText.width = 0
                        lpFileInfoText.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        fileInfoText.layoutParams = lpFileInfoText
                        // The info line shows the processing error text in place of size and
                        // duration.
                        fileInfoText.text = R.string.Error_processing_file.getString3()

                        setItemClickEnabled(false)
                    } else {
                        // Covers any other status. Inside this branch isMediaDownloaded is already
                        // true, so the test reduces to a null status, which binds the media; any
                        // unrecognized status string shows the pending skeleton.
                        if (med.status == null && message.isMediaDownloaded) bindMedia(message, med)
                        else showPendingState()
                    }
                }
            }
        }

        // Applied after every branch, so the separator follows the caller's flag whatever state
        // was drawn.
        bottomSeparator.setVisibleIf({ showBottomSeparator })
    }

    /**
     * Skeleton for the whole row, including a 150x20 dp grey block in place of the sender line.
     * bindSender restores that block to WRAP_CONTENT.
     */
    fun showPendingState() {
        // set sender
        profileImage.setInvisible()
        initialsImage.setVisible()

        profileName.setGone()

        senderDateText.text = ""
        senderDateText.background =
            getDrawable(R.drawable.rectangle_disabled_radio_button)
        val lpSenderDateText = senderDateText.layoutParams
        lpSenderDateText.width = 150f.dpToPxInt()
        lpSenderDateText.height = 20f.dpToPxInt()
        senderDateText.layoutParams = lpSenderDateText

        acksImage.setGone()

        showPlaceholder()

        setItemClickEnabled(false)
    }

    // media types: 1 audio, 2 video, 3 photo, 4 PDF
    fun bindMedia(
        message: ChatRoomMessage,
        med: Media
    ) {
        // Binds a downloaded media message. Video and photo show a thumbnail, falling back to the
        // media URL when there is no thumbnail URL; other types show the static file background.
        bindSender(message)

        fileImage.setVisible()
        Glide.with(fileImage.context).clear(fileImage)
        when (med.type) {
            // Video applies RoundedCorners(8) in pixels before CenterCrop, then 15 dp corners.
            // Photo uses only CenterCrop followed by 15 dp corners.
            2 ->
                fileImage.loadImage(
                    med.thumbnailUrl ?: med.url, transformation = MultiTransformation(
                        RoundedCorners(8),
                        CenterCrop(),
                        RoundedCorners(15f.dpToPxInt())
                    )
                )

            3 -> fileImage.loadImage(
                med.thumbnailUrl ?: med.url, transformation = MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(15f.dpToPxInt())
                )
            )

            else -> fileImage.setImageDrawable(getDrawable(R.drawable.bg_shared_file_image))
        }

        // Only audio, video and PDF get an overlay icon; photos rely on the thumbnail alone.
        val drawable: Drawable? = when (med.type) {
            1 -> getDrawable(R.drawable.ic_mic_small_message)
            2 -> getDrawable(R.drawable.ic_video_small_message)
            4 -> getDrawable(R.drawable.ic_pdf_small_message)
            else -> null
        }
        fileIcon.setVisibleIf({ drawable != null })
        fileIcon.setImageDrawable(drawable)

        titleText.setVisible()
        titleText.background = null
        val lpTitleText = titleText.layoutParams
        lpTitleText.width = 0
        lpTitleText.height = ViewGroup.LayoutParams.WRAP_CONTENT
        titleText.layoutParams = lpTitleText
        titleText.text = if (med.type != -1) {
            when (med.type) {
                1 -> R.string.Audio_message.getString3()
                2 -> R.string.Video_message.getString3()
                3 -> R.string.Photo_message.getString3()
                else -> med.title
            }
        } else {
            when (message.messageType) {
                "15" -> R.string.Audio_message.getString3()
                "16" -> R.string.Video_message.getString3()
                "17" -> R.string.Photo_message.getString3()
                else -> null
            }
        }

        fileInfoText.setVisible()
        fileInfoText.background = null
        val lpFileInfoText = fileInfoText.layoutParams
        lpFileInfoText.width = 0
        lpFileInfoText.height = ViewGroup.LayoutParams.WRAP_CONTENT
        fileInfoText.layoutParams = lpFileInfoText

        // "size, EXTENSION", or null when the media has no url
        val fileInfo: String? = med.url?.toUri()?.let { uri ->
            val ext: String? = uri.path?.let { File(it).extension.uppercase(Locale.getDefault()) }?.takeIf { it.isNotEmpty() }
            val ext_: String =
                ext
                    ?: when (med.type) {
                        1 -> "MP3"
                        2 -> "MP4"
                        3 -> "JPG"
                        4 -> "PDF"
                        else -> "???"
                    }
            val size: String? = uri.getFileInfo()?.sizeInBytes?.formatFileSize()

            val size_: String = size ?: "??MB"
            "$size_, $ext_"
        }
        // Worked values: 12.5 gives "12.50s". 125 gives minutes 2 and seconds 5, so "2:05m". 3725
        // gives minutes 62, hours 1 and remaining minutes 2, so "1:02h", with seconds dropped.
        val time: String = when {
            med.duration < 60f -> "${
                String.format("%.2f", med.duration)
            }s"
            else -> {
                val minutes = (med.duration / 60).toInt()
                if (minutes < 60) {
                    val seconds = (med.duration - minutes * 60).toInt()
                    "$minutes:${if (seconds < 10) "0" else ""}${seconds}m"
                } else {
                    val hours = minutes / 60
                    val _minutes = (minutes - hours * 60)
                    "$hours:${if (_minutes < 10) "0" else ""}${_minutes}h"
                }
            }
        }

        // Audio and video prefix the duration, e.g. "2:05m, ??MB, MP3". Other types show only
        // fileInfo, which is null and leaves the line empty when the media has no URL.
        fileInfoText.text = when (med.type) {
            1, 2 -> if (fileInfo != null) "$time, $fileInfo" else time
            else -> fileInfo
        }

        // Only fully bound media rows and text rows accept item taps.
        setItemClickEnabled(true)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
