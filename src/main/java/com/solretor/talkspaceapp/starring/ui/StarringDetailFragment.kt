/*
 * Shows the detail view of one chat message chosen elsewhere. onCreate takes the message from the
 * StarringViewModel's pending message or the MediaMessagesViewModel's selected message, depending
 * on the host activity, and onViewCreated binds either its text or its media. Media that is not
 * yet downloaded is requested through the view model, and binding runs again when messageLiveData
 * emits. The audio branch drives a MediaPlayer and a shared Timer whose 500 ms ticks move the seek
 * bar, and both are torn down in onDetach. Each finished bind ends in updateViewVisibility, which
 * hides the loader, reveals the views for the message type and hands the message to the listener.
 */
package com.solretor.talkspaceapp.starring.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.customViews.PlayPauseView
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import app.util.*
import app.chat.adapter.AudioMessageViewHolder
import app.sharedfiles.MediaMessagesViewModel
import app.starring.StarringViewModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class StarringDetailFragment : Fragment() {

    /**
     * Obtained in onCreate from the host activity; downloads of undownloaded media go through it,
     * and its messageLiveData drives rebinding.
     */
    private lateinit var starringViewModel: StarringViewModel

    /**
     * All view fields are assigned in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootConstraintLayout: ConstraintLayout
    lateinit var audioSeekBar: SeekBar
    lateinit var audioTimeTextView: TextView
    private lateinit var toolbarContainerConstraintLayout: ConstraintLayout
    private lateinit var backButton: AppCompatImageView
    lateinit var titleTextView: TextView
    private lateinit var mediaCreatedAtTextView: TextView
    private lateinit var mediaImageImageView: AppCompatImageView
    private lateinit var audioMessageBackgroundView: View
    lateinit var playPauseView: PlayPauseView
    private lateinit var otherViewsConstraintLayout: ConstraintLayout
    private lateinit var messageCreatedAtTextView: TextView
    lateinit var contentTextView: TextView
    lateinit var progressBar: ContentLoadingProgressBar
    lateinit var scrollView: ScrollView
    private lateinit var playButtonImageView: AppCompatImageView

    /**
     * Stays null when the host is neither StarringNavHostActivity nor DashboardNavHostActivity;
     * then no content is bound and no listener call is made.
     */
    private var chatRoomMessage: ChatRoomMessage? = null
    /**
     * Left null under DashboardNavHostActivity, where onAttach skips the lookup, so
     * updateViewVisibility then reports to no one.
     */
    private var listener: OnFragmentInteractionListener? = null

    /**
     * True until the user starts playback, and set back to true by the completion listener;
     * isReadyToPlay reads it.
     */
    var isIdle: Boolean = true
    /**
     * At most one player is held; any earlier one is released before a new one is built, and
     * onDetach releases the last.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Lives for the whole fragment; once cancelled in onDetach, a java.util.Timer accepts no new
     * schedules.
     */
    private val progressTimer = Timer()
    /**
     * bindMessageContent can run more than once, and a TimerTask may be scheduled only once, so
     * this flag keeps progressTask from being scheduled again.
     */
    private var isProgressScheduled = false

    // Moves the seek bar along with playback; resets it to 0 once the end is reached
    private val progressTask = object : TimerTask() {
        override fun run() {
            // run() executes on the Timer's background thread, so the player is read and the views
            // are updated on the UI thread. With no player, the tick does nothing.
            activity?.runOnUiThread {
                val player = mediaPlayer ?: return@runOnUiThread
                val currentPosition = player.currentPosition
                // When playback sits exactly at the end, the bar is reset to 0 so a finished clip
                // shows as unplayed.
                val audioProgress = if (currentPosition == player.duration) 0 else player.currentPosition

                audioSeekBar.progress = audioProgress
                // The time text is built from the same player and the current isReadyToPlay result
                // on every tick.
                audioTimeTextView.text = AudioMessageViewHolder.formatPlayerTime(player, isReadyToPlay(), false)
            }
        }
    }

    /**
     * Both option sets crop to 200 x 270 dp with the same error drawable. Only this one also
     * applies RoundedCorners(20).
     */
    private val imageOptions = RequestOptions().apply {
        centerCrop()
        override(200f.dpToPxInt(), 270f.dpToPxInt())
        transform(RoundedCorners(20))
        transform(CenterCrop(), RoundedCorners(20f.dpToPxInt()))
        error(R.drawable.ic_media_error_image)
    }

    private val fallbackImageOptions = RequestOptions().apply {
        centerCrop()
        override(200f.dpToPxInt(), 270f.dpToPxInt())
        transform(CenterCrop(), RoundedCorners(20f.dpToPxInt()))
        error(R.drawable.ic_media_error_image)
    }

    /**
     * Hosts of type DashboardNavHostActivity need not implement the listener; any other host must,
     * or attaching throws a RuntimeException. The cast is made on the attach context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity: AppCompatActivity? = context.findActivity()
        if (activity is DashboardNavHostActivity) return
        listener = context as? OnFragmentInteractionListener
            ?: throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    /**
     * Alpha 0 hides the image while it keeps its place and size in the layout; non-therapist
     * senders get it fully opaque.
     */
    private fun updateMediaImageLayout(isSenderTherapist: Boolean) {
        val set = ConstraintSet()
        set.clone(rootConstraintLayout)
        val alpha = if (isSenderTherapist) 0f else 1f
        set.setAlpha(mediaImageImageView.id, alpha)
        set.applyTo(rootConstraintLayout)
    }

    /**
     * A null date string gives null, which callers pass straight into the "Created on" string.
     */
    fun formatCreatedAtDate(dateString: String?): String? =
        dateString?.formatDate(true, "yyyy-MM-dd HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws when there is no activity, so the view model is always set once onCreate passes
        // this line.
        starringViewModel = activity?.let { StarringViewModel::class.java.getViewModelFromActivity(it) }
            ?: throw Exception("Invalid Activity")

        // With no activity found, onCreate returns early and chatRoomMessage stays null.
        val activity: AppCompatActivity = context?.findActivity() ?: return
        chatRoomMessage = when (activity) {
            is StarringNavHostActivity -> starringViewModel.pendingMessage
            is DashboardNavHostActivity -> {
                val mediaMessagesViewModel = MediaMessagesViewModel::class.java.getViewModelFromActivity(activity)
                mediaMessagesViewModel.selectedMessage
            }
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_starring_detail, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Releasing and nulling the player makes later timer ticks skip their update.
        mediaPlayer?.release()
        mediaPlayer = null

        // cancel stops further ticks of progressTask; purge drops the cancelled tasks from the
        // timer's queue.
        progressTimer.cancel()
        progressTimer.purge()

        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ids belong to fragment_starring_detail; each lookup must match a view of the right
        // type there.
        rootConstraintLayout = view.findViewById(R.id.root_layout)
        audioSeekBar = view.findViewById(R.id.audio_seekBar)
        audioTimeTextView = view.findViewById(R.id.audio_time_tv)
        toolbarContainerConstraintLayout = view.findViewById(R.id.toolbar_container_constraintLayout)
        backButton = view.findViewById(R.id.back_button)
        titleTextView = view.findViewById(R.id.title_textView)
        mediaCreatedAtTextView = view.findViewById(R.id.media_date_created_at)
        mediaImageImageView = view.findViewById(R.id.media_image)
        audioMessageBackgroundView = view.findViewById(R.id.audio_message_background)
        playPauseView = view.findViewById(R.id.play_pause_view)
        otherViewsConstraintLayout = view.findViewById(R.id.other_views_container_constraintLayout)
        messageCreatedAtTextView = view.findViewById(R.id.date_created_at)
        contentTextView = view.findViewById(R.id.text_content)
        progressBar = view.findViewById(R.id.loading_view_detail)
        scrollView = view.findViewById(R.id.text_group)
        playButtonImageView = view.findViewById(R.id.video_holder_play)

        // Type "1" is shown as plain text with no download step; the date falls back to "???" when
        // the message or its formatted date is null.
        if (chatRoomMessage?.messageType == "1") {
            audioSeekBar.setGone()
            messageCreatedAtTextView.text = R.string.Created_on_DATE.getString2(chatRoomMessage?.let { formatCreatedAtDate(it.createdAtDateString) } ?: "???"
            )
            contentTextView.text = chatRoomMessage?.messageContentObject?.messageContentString.orEmpty()
            updateViewVisibility()
        } else if (chatRoomMessage?.isMediaMessage() == true) {
            bindMessageContent()
        }

        // The toolbar with back button and sender name is shown only for the dashboard host; the
        // title falls back to "Unknown".
        when (context?.findActivity()) {
            is DashboardNavHostActivity -> {
                toolbarContainerConstraintLayout.setVisible()
                backButton.setOnClickListener { activity?.onBackPressed() }
                titleTextView.text = chatRoomMessage?.senderDisplayName ?: "Unknown"
            }
        }
    }

    /**
     * Binds a downloaded media message by type, or starts its download and calls itself again from
     * the LiveData observer once chatRoomMessage reports the media as downloaded.
     */
    private fun bindMessageContent() {
        val message = chatRoomMessage ?: return
        if (message.isMediaDownloaded) {
            // messageType must be a numeric string here, since toInt() throws otherwise; numbers
            // other than 15, 16 and 17 bind nothing and never reach updateViewVisibility.
            when (message.messageType.toInt()) {
                15 -> {
                    audioSeekBar.setVisible()
                    val createdDate = formatCreatedAtDate(message.createdAtDateString)
                    mediaCreatedAtTextView.text = R.string.Created_on_DATE.getString2(createdDate)

                    val isSenderTherapist = message.isSenderTherapist
                    // The current user id is turned into a string so it can be compared with the
                    // message's userIdString below.
                    val currentUserID: String = SolreTorApplication.instance.currentUserId.toString()

                    // The icon starts with setToPlay(false), the same state the pause path and the
                    // completion listener set.
                    playPauseView.setVisible()
                    playPauseView.setToPlay(false)
                    // Clicks do nothing until a player has been prepared; otherwise they toggle
                    // between pause and start and update the icon to match.
                    playPauseView.setOnClickListener {
                        val player = mediaPlayer ?: return@setOnClickListener
                        if (player.isPlaying) {
                            player.pause()
                            playPauseView.setToPlay(false)
                        } else {
                            isIdle = false
                            player.start()
                            playPauseView.setToPlay(true)
                        }
                    }
                    // Three styles: the current user's own non-therapist message gets an opaque
                    // bubble with an 8 dp gap before the seek bar, another non-therapist sender
                    // gets the same colours with the layout left unchanged, and a therapist sender
                    // gets gray colours, a transparent bubble and no gap.
                    if (isSenderTherapist.not() && currentUserID == message.userIdString) {
                        val set = ConstraintSet()
                        set.clone(otherViewsConstraintLayout)
                        set.setAlpha(audioMessageBackgroundView.id, 1f)

                        val gap: Int = 8f.dpToPx().toInt()
                        set.connect(
                            audioSeekBar.id, ConstraintSet.START,
                            playPauseView.id, ConstraintSet.END, gap
                        )
                        set.applyTo(otherViewsConstraintLayout)
                        audioMessageBackgroundView.run { background = getDrawable(R.drawable.bubble_background_media) }
                        audioSeekBar.run { progressDrawable = getDrawable(R.drawable.audio_user_progress_bar) }
                        audioTimeTextView.setTextColor(color(R.color.white))
                        playPauseView.setIconColorInt(Color.WHITE)
                    } else if (!isSenderTherapist) {
                        audioMessageBackgroundView.run { background = getDrawable(R.drawable.bubble_background_media) }
                        audioSeekBar.run { progressDrawable = getDrawable(R.drawable.audio_user_progress_bar) }
                        audioTimeTextView.setTextColor(color(R.color.white))
                        playPauseView.setIconColorInt(Color.WHITE)
                    } else {
                        audioMessageBackgroundView.run { background = getDrawable(R.drawable.bubble_background_their) }
                        audioSeekBar.run { progressDrawable = getDrawable(R.drawable.audio_therapist_progress_bar) }
                        val color: Int = color(R.color.solretor_gray)
                        audioTimeTextView.setTextColor(color)
                        playPauseView.setIconColorInt(color)
                        val set = ConstraintSet()
                        set.clone(otherViewsConstraintLayout)
                        set.setAlpha(audioMessageBackgroundView.id, 0f)

                        // This connect takes no margin, so the seek bar sits directly against the
                        // play/pause view.
                        set.connect(
                            audioSeekBar.id, ConstraintSet.START,
                            playPauseView.id, ConstraintSet.END
                        )
                        set.applyTo(otherViewsConstraintLayout)
                    }

                    // Without an activity no player is built, and the seek bar max below becomes
                    // 0.
                    activity?.run {
                        val uri = Uri.parse("file://" + message.media?.url)
                        // A rebind after the download finishes would otherwise leave the earlier
                        // player unreleased.
                        mediaPlayer?.release()
                        mediaPlayer = null
                        val player = MediaPlayer()
                        player.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )

                        try {
                            player.setDataSource(this, uri)
                            // prepare() is synchronous, so the duration read just below is already
                            // known.
                            player.prepare()
                            mediaPlayer = player
                        } catch (e: IOException) {
                            // On an IOException the new player is released and mediaPlayer stays
                            // null, so clicks and ticks skip it.
                            player.release()
                        }
                    }

                    // The seek bar max is the duration in milliseconds, so progress, seekTo and
                    // currentPosition share one unit. With no activity or an unreadable file, no
                    // player is kept and max stays 0.
                    audioSeekBar.max = mediaPlayer?.duration ?: 0
                    // Sets the time text once before the first timer tick.
                    mediaPlayer?.let { audioTimeTextView.text = AudioMessageViewHolder.formatPlayerTime(it, isReadyToPlay(), false) }
                    audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            // The timer sets progress in code, which also calls onProgressChanged
                            // with fromUser false; seeking only on user changes keeps each tick
                            // from seeking the player to where it already is.
                            if (fromUser) {
                                mediaPlayer?.seekTo(progress)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        }
                    })

                    if (!isProgressScheduled) {
                        // First tick at once, then every 500 ms on the timer's thread.
                        progressTimer.schedule(progressTask, 0, 500)
                        isProgressScheduled = true
                    }
                    // After completion isIdle is true while the position sits at the end, so
                    // isReadyToPlay returns false until playback moves.
                    mediaPlayer?.setOnCompletionListener {
                        isIdle = true
                        playPauseView.setToPlay(false)
                    }

                    updateViewVisibility()
                }
                16 -> {
                    audioSeekBar.setGone()
                    mediaCreatedAtTextView.text = R.string.Created_on_DATE.getString2(formatCreatedAtDate(message.createdAtDateString))

                    updateMediaImageLayout(message.isSenderTherapist)

                    // Glide.with is given the application, so the request follows the
                    // application's lifecycle, not this fragment's.
                    Glide.with(SolreTorApplication.instance)
                        .asBitmap()
                        .load(message.media?.url)
                        .apply(imageOptions)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false from both callbacks lets Glide still put the
                                // result or error drawable into the image view.
                                updateViewVisibility()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                updateViewVisibility()
                                return false
                            }
                        })
                        .into(mediaImageImageView)
                    mediaImageImageView.setOnClickListener { }
                }
                17 -> {
                    audioSeekBar.setGone()
                    mediaCreatedAtTextView.text = R.string.Created_on_DATE.getString2(formatCreatedAtDate(message.createdAtDateString))

                    updateMediaImageLayout(message.isSenderTherapist)

                    Glide.with(SolreTorApplication.instance)
                        .load("file://" + message.media?.url)
                        .apply(fallbackImageOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                updateViewVisibility()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                updateViewVisibility()
                                return false
                            }
                        })
                        .into(mediaImageImageView)
                    mediaImageImageView.setOnClickListener { }
                }
            }
        } else {
            // The observer is registered for the view's lifecycle and checks chatRoomMessage's own
            // flag, not the emitted value, before rebinding.
            starringViewModel.messageLiveData.observe(viewLifecycleOwner) {
                if (chatRoomMessage?.isMediaDownloaded == true) {
                    bindMessageContent()
                }
            }
            // The observer above is registered first, so an emission caused by this call is not
            // missed.
            starringViewModel.downloadMessage(message)
        }
    }

    /**
     * Called at the end of each bind and from both Glide callbacks, so it may run more than once
     * for one message.
     */
    fun updateViewVisibility() {
        enableLoading(false)

        // Types are matched as strings here; any other value reveals no view, but the loader is
        // still hidden and the listener still called.
        when (chatRoomMessage?.messageType) {
            "15" -> {
                mediaCreatedAtTextView.setVisible()
                audioMessageBackgroundView.setVisible()
                audioSeekBar.setVisible()
                audioTimeTextView.setVisible()
            }
            "16" -> {
                mediaImageImageView.setVisible()
                mediaCreatedAtTextView.setVisible()
                playButtonImageView.setVisible()
            }
            "17" -> {
                mediaImageImageView.setVisible()
                mediaCreatedAtTextView.setVisible()
            }
            "1" -> {
                scrollView.setVisible()
            }
        }

        // The listener gets the message after every visibility update; with a null message nothing
        // is reported.
        chatRoomMessage?.also {
            listener?.onMessageUpdated(it)
        } ?: return
    }

    private fun enableLoading(doEnable: Boolean) {
        // A null transition makes TransitionManager use its default transition for the loader's
        // change.
        TransitionManager.beginDelayedTransition(rootConstraintLayout, null)
        if (doEnable) {
            progressBar.setVisible()
        } else {
            // ContentLoadingProgressBar.hide() may keep the bar on screen until its minimum show
            // time has passed.
            progressBar.hide()
        }
    }

    /**
     * True when playback has started and is paused, or when the player is idle at position 0. A
     * fresh player (idle, position 0) gives true; while playing, both parts are false; after
     * completion (idle, position at the end) it is false; with no player it is false while idle,
     * and true once isIdle is false.
     */
    fun isReadyToPlay(): Boolean {
        return (isIdle.not() && mediaPlayer?.isPlaying != true) ||
                isIdle && mediaPlayer?.currentPosition == 0
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    // region -- Interfaces

    interface OnFragmentInteractionListener {
        /**
         * updateViewVisibility always passes a non-null message, but implementers must accept
         * null.
         */
        fun onMessageUpdated(updatedMessage: ChatRoomMessage?)
    }

    /** The host: it shows the message in its toolbar, with the star. */
    interface StarringDetailListener : OnFragmentInteractionListener {
        /**
         * Receives each message that the default onMessageUpdated forwards.
         */
        fun setChatRoomMessage(chatRoomMessage: ChatRoomMessage)

        /**
         * Forwards only non-null messages; a null update is dropped.
         */
        override fun onMessageUpdated(updatedMessage: ChatRoomMessage?) {
            updatedMessage?.let { setChatRoomMessage(it) }
        }
    }

    // endregion -- Interfaces
}
