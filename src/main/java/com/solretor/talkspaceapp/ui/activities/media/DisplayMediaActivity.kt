/*
 * Shows one chat message's video or image full screen, found by the media id passed in the intent.
 * onCreate looks the message up in the local repository on an IO coroutine. If it is missing, the
 * view model is asked to load it by id; if it is found, loadMedia runs on the UI thread. loadMedia
 * picks the video or image branch from the message type, shows the matching view, and starts
 * playback or an image load. MediaControls drives the video and closes the screen when back is
 * released.
 */
package com.solretor.talkspaceapp.ui.activities.media

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.VideoView
import app.chatroom.MediaDownloadViewModel
import com.bumptech.glide.load.DataSource
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.ui.activities.RootActivity
import app.util.getViewModelFromActivity
import app.util.loadImage
import app.util.log
import app.util.color
import app.util.setGone
import app.util.setVisible
import app.compose.host.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.UnhandledKeyListener
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.chatroom.ObserverDispatcher
import playback.VideoErrorListener
import playback.VideoPreparedListener
import app.starring2.MediaCompletionListener
import app.data.ChatMessageRepository

@Instrumented
class DisplayMediaActivity : RootActivity() {

    /**
     * Stays 0 when the intent has no media_id extra.
     */
    private var mediaId: Long = 0
    private lateinit var mediaManagerViewModel: MediaDownloadViewModel
    /**
     * Written from the IO coroutine in onCreate and read by loadMedia on the UI thread.
     */
    var chatRoomMessage: ChatRoomMessage? = null

    /**
     * These views are looked up on first use, which must come after setContentView in onCreate.
     */
    private val mainRelativeLayout by lazy { findViewById<RelativeLayout>(R.id.content_media_full) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar_load_media) }
    private val imageView by lazy { findViewById<ImageView>(R.id.imageView_media_display) }
    private val videoView by lazy { findViewById<VideoView>(R.id.videoView_media_display) }
    private val separatorView by lazy { findViewById<View>(R.id.separator_top) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            mediaId = getLongExtra("media_id", 0)
        }
        supportActionBar?.hide()
        setContentView(R.layout.activity_media_layout)
        // The view model must exist before the coroutine below starts, because that coroutine may
        // call loadMessageById on it.
        mediaManagerViewModel = MediaDownloadViewModel::class.java.getViewModelFromActivity(this)
        mediaManagerViewModel.messageLiveData.observe(this, ObserverDispatcher(this))

        // The repository lookup runs off the main thread; only the view work in loadMedia is
        // posted back with runOnUiThread.
        GlobalScope.launch(Dispatchers.IO) {
            chatRoomMessage = ChatMessageRepository.getInstance().getMessageByMediaId(mediaId)

            // lookup locally, if not found - load from server!
            if (chatRoomMessage == null) {
                "null chat room message, downloading mediaId $chatRoomMessage?.".log()
                mediaManagerViewModel.loadMessageById(mediaId, false)
            } else {
                runOnUiThread { loadMedia() }
            }
        }

    }

    fun loadMedia() {
        // Two fields are read: media.url decides whether the message is requested again, while
        // mediaUrl is the path actually shown.
        val mediaUrlPath = chatRoomMessage?.media?.url
        // When media.url is null or counts as a URL, the message is requested again through the
        // view model and nothing is displayed in this call.
        if (mediaUrlPath == null || AppUtils.isUrl(mediaUrlPath)) {
            mediaManagerViewModel.loadMessageById(mediaId, false)
            return
        }
        // A missing type or path leaves the screen unchanged.
        val messageType = chatRoomMessage?.messageType ?: return
        val mediaPath = chatRoomMessage?.mediaUrl ?: return

        when (messageType.toInt()) {
            // video message
            16 -> {
                imageView.setGone()
                videoView.setVisible()
                separatorView.setGone()
                // The progress bar is hidden here and shown again only when there is a path to
                // play. An empty path therefore ends with a toast and no spinner.
                progressBar.setGone()
                mainRelativeLayout.setBackgroundColor(color(R.color.pk_translucent_black))
                // The error listener is attached before setVideoPath, so it is in place from the
                // start of loading.
                videoView.setOnErrorListener(VideoErrorListener(mediaPath, this))

                // check file path
                if (!TextUtils.isEmpty(mediaPath)) {
                    progressBar.setVisible()
                    videoView.apply {
                        setVideoPath(mediaPath)
                        setOnPreparedListener(VideoPreparedListener(this@DisplayMediaActivity))
                        setOnCompletionListener(MediaCompletionListener(this@DisplayMediaActivity))
                        setMediaController(MediaControls(this@DisplayMediaActivity))
                        start()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.invalid_media_path), Toast.LENGTH_SHORT).show()
                }
            }

            // image message
            17 -> {
                imageView.setVisible()
                videoView.setGone()
                separatorView.setGone()
                progressBar.setVisible()
                mainRelativeLayout.setBackgroundColor(color(R.color.pk_translucent_black))
                val imageUrl = if (!AppUtils.isUrl(mediaPath)) {
                    "file://$mediaPath"
                } else {
                    mediaPath
                }

                imageView.loadImage(data = imageUrl,
                        listener = object : RequestListener<Drawable> {
                            // Both callbacks only hide the progress bar and return false, which
                            // lets Glide go on to set the image or the error on the target itself.
                            override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean,
                            ) = false.also { progressBar.setGone() }

                            override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                            ) = false.also { progressBar.setGone() }
                        })
            }

            else -> {
                // ignore other options
            }
        }
    }

    /**
     * Uses the outer activity as its context. On API 28 and above it also registers an
     * UnhandledKeyListener on itself.
     */
    inner class MediaControls(displayMediaActivity: DisplayMediaActivity) : MediaController(displayMediaActivity) {
        init {
            if (Build.VERSION.SDK_INT >= 28) addOnUnhandledKeyEventListener(UnhandledKeyListener(this))
        }

        override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
            "dispatchKeyEvent()".log()
            // Finishes the activity when the back key is released, not when it is pressed. The
            // event is still passed to MediaController afterwards.
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                (context as? Activity)?.finish()
            }

            return super.dispatchKeyEvent(event)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
