/*
 * Plays one video, given by URL in the launching intent, full screen with ExoPlayer, and closes
 * itself when playback ends. On API 24 and up the player lives from onStart to onStop, and below
 * that from onResume to onPause; releasePlayer stores window, position and play state in fields so
 * the next initializePlayer seeks back to them, and onSaveInstanceState carries them across
 * recreation. While resumed, WatchProgressChecker runs on the main handler once a second, reading
 * play time from the stats listener. Once play time reaches a fifth of the duration, it reports
 * the video id through DashboardViewModel and analytics.
 */
package com.solretor.talkspaceapp.dashboard.main.brasaLix

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.tracking.AnalyticsTracker
import app.util.getViewModelFromActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import dashboard.viewmodel.DashboardViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@Instrumented
class WelcomeVideoPlayer : AppCompatActivity(), TraceFieldInterface {
    private lateinit var playerView: PlayerView
    private lateinit var toolbar: Toolbar

    /**
     * Null whenever released; initializePlayer only builds a player when this is null, so repeated
     * lifecycle calls do not stack players.
     */
    private var player: SimpleExoPlayer? = null
    private var playWhenReady = true
    private var window = 0
    /**
     * Window index and millisecond offset that a newly built player seeks to; they start at the
     * beginning.
     */
    private var position = 0L

    private var statsListener: PlaybackStatsListener? = null
    /**
     * Created at field init with this activity; it reads player, statsListener, intent and
     * mainHandler directly.
     */
    private val watchChecker = WatchProgressChecker(this)
    private lateinit var mainHandler: Handler

    private lateinit var dashboardViewModel: DashboardViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {

        TraceMachine.startTracing("WelcomeVideoPlayer")

        // A NoSuchFieldError from the tracing call is swallowed so that setup still goes ahead.
        try {
            TraceMachine.enterMethod(null, "WelcomeVideoPlayer#onCreate", null)
        } catch (_: NoSuchFieldError) {
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_video_player)

        playerView = findViewById(R.id.wv_player_video_view)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        with(supportActionBar) {
            this?.let {
                this.setDisplayHomeAsUpEnabled(true)
                this.setHomeButtonEnabled(true)
                this.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px)
            }
        }
        dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(this)

        // Restored before initializePlayer so the first seekTo lands where the previous instance
        // stopped.
        if (savedInstanceState != null) {
            window = savedInstanceState.getInt("window")
            position = savedInstanceState.getLong("position")
        }
        initializePlayer()

        // Created after the player, but onResume and onPause, which use it, only run after
        // onCreate returns.
        mainHandler = Handler(Looper.getMainLooper())

        TraceMachine.exitMethod()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending check so progress is not polled while paused; onResume posts it again.
        mainHandler.removeCallbacks(watchChecker)
        if (Util.SDK_INT <= 23) {
            playerView.onPause()
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        mainHandler.post(watchChecker)
        playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // Also covers API 24 and up when onStart built nothing, since initializePlayer returns at
        // once if a player already exists.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer()
            playerView.onResume()
        }
    }

    /**
     * Saves the current spot of a live player, or else the spot from the last release.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        player?.let { exoPlayer ->
            position = exoPlayer.currentPosition
            window = exoPlayer.currentWindowIndex
        }
        outState.putInt("window", window)
        outState.putLong("position", position)
        super.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        // Informs the monitoring agent's application state tracker of the start before the
        // framework callback runs; onStop does the same for stops.
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    public override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()

        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
            playerView.onPause()
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initializePlayer() {

        if (player == null) {
            // Without this extra no player is ever built, so player stays null and the watch
            // checker finds nothing to measure.
            if (!intent.hasExtra("video_streaming_url")) {
                return
            }

            player = SimpleExoPlayer.Builder(this).build()

            player?.let { exoPlayer ->
                playerView.player = this.player
                val uri = Uri.parse(intent.getStringExtra("video_streaming_url"))
                val mediaSource = ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(
                        this,
                        "exoplayer-android-ts"

                    )
                )
                    .createMediaSource(uri)
                exoPlayer.playWhenReady = playWhenReady
                // Applies the saved window and position.
                exoPlayer.seekTo(window, position)
                // Both reset flags are false so the seek just made is kept when the source is
                // prepared.
                exoPlayer.prepare(mediaSource, false, false)

                exoPlayer.addListener(object : Player.EventListener {

                    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {

                        // Reaching the end of the video closes the screen.
                        if (state == Player.STATE_ENDED) {
                            finish()
                        }
                    }
                })

                // Keeps history; its playbackStats supply totalPlayTimeMs to the watch checker.
                statsListener = PlaybackStatsListener(true, null)
                exoPlayer.addAnalyticsListener(statsListener!!)
            }


        }
    }

    private fun releasePlayer() {

        // Saves the player's state into the fields before release, so the next build resumes
        // there.
        player?.let { exoPlayer ->
            playWhenReady = exoPlayer.playWhenReady
            position = exoPlayer.currentPosition
            window = exoPlayer.currentWindowIndex

            statsListener?.let {
                exoPlayer.removeAnalyticsListener(it)
            }
            exoPlayer.release()

        }
        // Cleared even when there was no player, which lets the next initializePlayer build a
        // fresh one.
        player = null

    }

    // Marks the video as viewed once a fifth of it has been played; until then checks again every second.
    class WatchProgressChecker(activity: WelcomeVideoPlayer) : Runnable {
        val activity = activity
        override fun run() {
            // Runs on the main thread because ExoPlayer is read from the thread it belongs to.
            GlobalScope.launch(Dispatchers.Main) {
                activity.player?.let { player ->

                    activity.statsListener?.let {
                        // The threshold is the duration times 0.2, rounded; for a 60000 ms video
                        // it is 12000, so 12000 ms of play passes and 11999 does not. An unknown
                        // or zero duration gives a threshold of zero or less, which blocks the
                        // report.
                        if ((it.playbackStats?.totalPlayTimeMs ?: 0L) > 0L
                            && ((player.duration * .2).roundToInt()) > 0
                            && (it.playbackStats?.totalPlayTimeMs
                                ?: (activity.position + 0L)) >= ((player.duration * .2).roundToInt())
                        ) {
                            // Without a video id nothing is reported, yet the loop still stops
                            // here.
                            if (activity.intent.hasExtra("video_id")) {
                                activity.dashboardViewModel.setWelcomeVideoViewed(
                                    activity.intent.getIntExtra("video_id", -1)
                                )

                                // The analytics event needs both the id and the title; the viewed
                                // call needs only the id.
                                if (activity.intent.hasExtra("video_title")) {
                                    AnalyticsTracker.getInstance()
                                        .trackWelcomeVideoWatched(
                                            activity.intent.getIntExtra("video_id", -1),
                                            activity.intent.getStringExtra("video_title")

                                        )
                                }
                            }

                            // Stops polling; no further check is scheduled after the threshold is
                            // met.
                            return@launch
                        }

                        // Keeps a finished activity from posting itself again.
                        if (!activity.isDestroyed) {
                            activity.mainHandler.postDelayed(
                                activity.watchChecker,
                                1000
                            )
                        }
                    }

                }

            }
        }
    }

    /**
     * Left empty; present only to satisfy TraceFieldInterface.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }
}
