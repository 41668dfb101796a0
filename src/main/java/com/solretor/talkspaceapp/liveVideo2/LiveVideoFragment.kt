/*
 * Runs the screen for a live video call: it holds the call's views, an Agora RTC engine and an
 * event handler whose callbacks drive the screen. Each engine callback logs under the "AGORA_SDK"
 * tag. Remote join, leave and media state changes go to CallStateRunnable and RemoteStateRunnable
 * on the UI thread, and those reach the views and the three Int-keyed caches through the alias
 * getters. Joining starts a once-a-second timer on the main-thread handler. leaveChannel stops the
 * timer, clears the window flags set in onAttach and leaves the engine; onLeaveChannel then opens
 * the rating sheet, sometimes after a therapist check-in.
 */
package com.solretor.talkspaceapp.liveVideo2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.experiment.BaseFragment
import app.bottomsheet.ErrorBottomSheet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoResponse
import com.solretor.talkspaceapp.userPrompts.TherapistCheckInWebViewActivity
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import app.live.listeners.CallStateRunnable
import app.live.listeners.LiveVideoFragmentArgs
import app.live.listeners.LiveVideoViewModel
import app.live.listeners.RemoteStateRunnable
import app.chatroom.ObserverDispatcher
import app.util.appendStyledText
import app.util.getParentFragmentManagerSafe
import app.util.getViewModelFromActivity
import app.util.parseDate
import app.util.log
import app.util.showToast
import app.util.getString3

class LiveVideoFragment : BaseFragment() {

    companion object {
        // These flags keep the call awake and visible over the lock screen while it runs.
        private const val CALL_WINDOW_FLAGS = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        // Read (and ignored) by the control listeners before they act.
        @JvmField
        val defaultZero = 0

        /**
         * Builds the message as bold 22dp text from a string resource and shows a new
         * ErrorBottomSheet under the tag "ErrorBottomSheet". Because it sits in the companion, it
         * needs only a FragmentManager, which is what onError passes in.
         */
        fun showErrorBottomSheet(fragmentManager: FragmentManager) {
            val bottomSheetFragment = ErrorBottomSheet()
            val message = SpannableStringBuilder()
            message.appendStyledText(R.string.An_error_occurredComma_please_try_joining_the_call_again.getString3(),
                bold = true,
                sizeInDp = 22f
            )
            bottomSheetFragment.message = message
            bottomSheetFragment.show(fragmentManager, "ErrorBottomSheet")
        }
    }

    val layoutResId = R.layout.live_video_fragment2
    override fun getLayoutId(): Int = layoutResId
    /**
     * This is lateinit. isUnlimitedDuration, isWaitingTextHidden, onJoinChannelSuccess and
     * onLeaveChannel read it directly and throw if it is still unset. suppliedValue is the only
     * reader that checks isInitialized first.
     */
    lateinit var liveVideoData: LiveVideoResponse

    /**
     * Each view field is found through rootView() on first read and then kept by lazy, so none may
     * be read before the root view exists.
     */
    val lvTimeCall: TextView by lazy { rootView().findViewById(R.id.lv_time_call) }
    val liveVideoTitle: TextView by lazy { rootView().findViewById(R.id.live_video_title) }
    val liveVideoDate: TextView by lazy { rootView().findViewById(R.id.live_video_date) }
    val liveVideoHour: TextView by lazy { rootView().findViewById(R.id.live_video_hour) }
    val liveVideoType: TextView by lazy { rootView().findViewById(R.id.live_video_type) }

    val lvLocalView: FrameLayout by lazy { rootView().findViewById(R.id.lv_local_view) }
    val lvRemoteViewFirst: FrameLayout by lazy { rootView().findViewById(R.id.lv_remote_view_first) }
    val lvRemoteViewSecond: FrameLayout by lazy { rootView().findViewById(R.id.lv_remote_view_second) }
    val lvMuteVideoRemoteFirstProfile: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_mute_remote_first_profile) }
    val lvMuteVideoRemoteFirstName: TextView by lazy { rootView().findViewById(R.id.lv_mute_remote_first_name_text) }
    val lvMuteVideoRemoteFirstBackground: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_mute_video_remote_first_background) }
    val lvFirstMuteVideoBubble: LinearLayout by lazy { rootView().findViewById(R.id.lv_first_mute_video_bubble) }
    val lvFirstMuteAudioBubble: LinearLayout by lazy { rootView().findViewById(R.id.lv_first_mute_audio_bubble) }
    val lvFirstMuteVideoBubbleText: TextView by lazy { rootView().findViewById(R.id.lv_first_mute_video_bubble_text) }
    val lvFirstMuteAudioBubbleText: TextView by lazy { rootView().findViewById(R.id.lv_first_mute_audio_bubble_text) }
    val lvMuteVideoRemoteSecondProfile: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_mute_remote_second_profile) }
    val lvMuteVideoRemoteSecondName: TextView by lazy { rootView().findViewById(R.id.lv_mute_remote_second_name_text) }
    val lvMuteVideoRemoteSecondBackground: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_mute_video_remote_second_background) }
    val lvSecondMuteBubbleParent: LinearLayout by lazy { rootView().findViewById(R.id.lv_second_mute_bubble_parent) }
    val lvSecondMuteVideoBubble: LinearLayout by lazy { rootView().findViewById(R.id.lv_second_mute_video_bubble) }
    val lvSecondMuteAudioBubble: LinearLayout by lazy { rootView().findViewById(R.id.lv_second_mute_audio_bubble) }
    val lvSecondMuteVideoBubbleText: TextView by lazy { rootView().findViewById(R.id.lv_second_mute_video_bubble_text) }
    val lvSecondMuteAudioBubbleText: TextView by lazy { rootView().findViewById(R.id.lv_second_mute_audio_bubble_text) }
    val lvHangUp: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_hang_up) }
    val lvSwitchCamera: AppCompatImageView by lazy { rootView().findViewById(R.id.lv_switch_camera) }

    val lvSwitchAudio: ToggleButton by lazy { rootView().findViewById(R.id.lv_switch_audio) }
    val toggleMicButton: ToggleButton by lazy { rootView().findViewById(R.id.lv_toggle_mic) }
    val toggleCameraButton: ToggleButton by lazy { rootView().findViewById(R.id.lv_toggle_camera) }

    val bottomGradientView: View by lazy {rootView().findViewById(R.id.bottom_gradient_view)}
    val topGradientView: View by lazy {rootView().findViewById(R.id.top_gradient_view)}

    /**
     * RtcEventHandler reads videoCallId and sessionId from it and calls sendEvent on it, so it
     * must be assigned in onViewCreated before any engine callback arrives.
     */
    lateinit var viewModel: LiveVideoViewModel
    lateinit var rtcEngine: RtcEngine
    var remoteUsers = 0
    var useAudio = true
    var useVideo = true
    /**
     * The call-state runnables reach these three caches only through the alias getters below.
     */
    var frameLayoutCache = mutableMapOf<Int, FrameLayout>()
    var viewListCache = mutableMapOf<Int, List<View>>()
    var secondViewListCache = mutableMapOf<Int, List<View>>()

    /**
     * This handler is bound to the main looper, so the timer ticks, the token-expiry toast and its
     * leaveChannel all run on the UI thread, whatever thread posts them.
     */
    val handler = Handler(Looper.getMainLooper())

    // The names the call-state runnables use for the views and caches above.
    val remoteFirstContainer: FrameLayout get() = lvRemoteViewFirst
    val remoteSecondContainer: FrameLayout get() = lvRemoteViewSecond
    val remoteFirstName: TextView get() = lvMuteVideoRemoteFirstName
    val remoteSecondName: TextView get() = lvMuteVideoRemoteSecondName
    val remoteFirstAvatar: AppCompatImageView get() = lvMuteVideoRemoteFirstProfile
    val remoteSecondAvatar: AppCompatImageView get() = lvMuteVideoRemoteSecondProfile
    val lvFirstMuteVideoTextBubble: TextView get() = lvFirstMuteVideoBubbleText
    val lvFirstMuteAudioTextBubble: TextView get() = lvFirstMuteAudioBubbleText
    val lvSecondMuteVideoTextBubble: TextView get() = lvSecondMuteVideoBubbleText
    val lvSecondMuteAudioTextBubble: TextView get() = lvSecondMuteAudioBubbleText
    /**
     * remoteContainers and remoteVideoLayouts return the same map instance, frameLayoutCache.
     * Likewise muteVideoViews shares one map with remoteVideoPlaceholders, and muteAudioViews with
     * remoteAudioPlaceholders, so a write under one name shows under the other.
     */
    val remoteContainers: MutableMap<Int, FrameLayout> get() = frameLayoutCache
    val remoteVideoLayouts: MutableMap<Int, FrameLayout> get() = frameLayoutCache
    val muteVideoViews: MutableMap<Int, List<View>> get() = viewListCache
    val remoteVideoPlaceholders: MutableMap<Int, List<View>> get() = viewListCache
    val muteAudioViews: MutableMap<Int, List<View>> get() = secondViewListCache
    val remoteAudioPlaceholders: MutableMap<Int, List<View>> get() = secondViewListCache
    val timerHandler: Handler get() = handler
    /** What FragmentValueLambda hands out: the call's data once it has loaded, else null. */
    val suppliedValue: Any? get() = if (::liveVideoData.isInitialized) liveVideoData else null
    val remoteInfoLayout: View by lazy { rootView().findViewById(R.id.lv_remote_info_layout) }
    val waitingIconView: View by lazy { rootView().findViewById(R.id.lv_waiting_icon) }
    val waitingTitleView: TextView by lazy { rootView().findViewById(R.id.lv_waiting_title) }
    val waitingMessageView: TextView by lazy { rootView().findViewById(R.id.lv_waiting_message) }

    val lvSwitchAudioSource: ToggleButton get() = lvSwitchAudio

    /**
     * Unlike the lazy fields, this looks the view up again on every call.
     */
    fun pauseCameraBubble(): View = rootView().findViewById(R.id.lv_pause_camera_bubble)

    /** Hanging up leaves the channel; leaving closes the screen. */
    fun endCall() = leaveChannel()

    /** The call screen gives way to the rating sheet for the call just left. */
    fun showRating() = findNavController().navigate(R.id.action_liveVideoFragment_to_ratingBottomSheet)

    /** The "waiting for others" text is for a call nobody has started yet. */
    fun isWaitingTextHidden(): Boolean = liveVideoData.callStartedAt != null
    /**
     * Holds the epoch seconds the timer counts from. It starts at construction time and is reset
     * in onJoinChannelSuccess.
     */
    var startTimeSeconds: Long = System.currentTimeMillis() / 1000
    /**
     * Delegates to startTimeSeconds through a property reference, so lastTimerUpdated has no
     * storage of its own; reading or writing it reads or writes startTimeSeconds.
     */
    var lastTimerUpdated: Long by this::startTimeSeconds

    // Updates the call timer once a second while the booking has a limited duration.
    val timerRunnable = object : Runnable {
        // Worked example: with startTimeSeconds at 1000 and the clock at 1125 seconds, 125 seconds
        // have passed and formatElapsedTime shows "02:05".
        override fun run() {
            // For an unlimited booking the runnable hides the timer and does not repost itself, so
            // the loop ends there. liveVideoData must be set before the first post.
            if (isUnlimitedDuration()) {
                lvTimeCall.visibility = View.GONE
            } else {
                lvTimeCall.visibility = View.VISIBLE
                val timePassedSeconds = System.currentTimeMillis() / 1000 - startTimeSeconds
                lvTimeCall.text = DateUtils.formatElapsedTime(timePassedSeconds)
                // Reposting itself keeps the loop going until removeCallbacks in leaveChannel or
                // onDestroy drops the pending post.
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * A null duration and a zero duration both count as unlimited. Any other value counts as
     * limited, including a negative one.
     */
    fun isUnlimitedDuration(): Boolean {
        return liveVideoData.booking.duration == null || liveVideoData.booking.duration == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // With no activity attached, no flags are set.
        activity?.let { activity ->
            val window = activity.window
            // leaveChannel and onDestroy clear the same set.
            window.addFlags(CALL_WINDOW_FLAGS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = LiveVideoViewModel(SolreTorApplication.instance)
        viewModel = LiveVideoViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        // Observing with viewLifecycleOwner ties the observer to the view rather than to the
        // fragment. If requestData is null, nothing is observed.
        viewModel.requestData?.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun onDestroy() {
        // Stops the timer and clears the flags again, because this path does not go through
        // leaveChannel. RtcEngine.destroy then releases the engine before super runs.
        handler.removeCallbacks(timerRunnable)
        activity?.window?.clearFlags(CALL_WINDOW_FLAGS)
        RtcEngine.destroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both flags keep their default of true.
        arguments?.let {
            useAudio = LiveVideoFragmentArgs.fromBundle(it).useAudio
            useVideo = LiveVideoFragmentArgs.fromBundle(it).useVideo
        }
    }

    /**
     * The class is inner so its callbacks can read the fragment's viewModel, liveVideoData,
     * handler and timer state. View work is handed to runOnUiThread or the main handler rather
     * than done inline.
     */
    inner class RtcEventHandler : IRtcEngineEventHandler() {


        /**
         * Every error is logged and sent to Crashlytics as the call id, the code and a recorded
         * Throwable. Only code 17 also shows the error sheet.
         */
        override fun onError(err: Int) {
            "Error: $err".log(tag = "AGORA_SDK")
            FirebaseCrashlytics.getInstance().log(
                "Video Call Id: ${viewModel.videoCallId}"
            )
            FirebaseCrashlytics.getInstance().log(
                "Error: $err"
            )
            FirebaseCrashlytics.getInstance().recordException(
                Throwable("LVS onError triggered")
            )
            if (err == 17) {
                // No sheet appears when the safe lookup finds no parent FragmentManager.
                getParentFragmentManagerSafe()?.let { showErrorBottomSheet(it) }
            }
        }

        /**
         * Reports "client_joined" through the view model, then picks the timer's starting point
         * and starts the timer.
         */
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            "onJoinChannelSuccess".log(tag = "AGORA_SDK")
            "                    channel: $channel".log(tag = "AGORA_SDK")
            "                    uid: $uid".log(tag = "AGORA_SDK")
            viewModel.sendEvent("client_joined")
            val time = liveVideoData.callStartedAt
            // When the call has already started, callStartedAt is parsed with the "yyyy-MM-dd
            // HH:mm:ss" pattern and turned from milliseconds into seconds. The timer then shows
            // time since the call began, not since this client joined.
            if (time != null) {
                startTimeSeconds = time.parseDate("yyyy-MM-dd HH:mm:ss").time / 1000
                "                    lastTimerUpdated: $startTimeSeconds".log(tag = "AGORA_SDK")
                handler.post(timerRunnable)
            }
            // With no start time, the count begins now, at 00:00.
            if (null == time) {
                startTimeSeconds = System.currentTimeMillis() / 1000
                "                    lastTimerUpdated: $startTimeSeconds".log(tag = "AGORA_SDK")
                handler.post(timerRunnable)
            }
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            super.onLeaveChannel(stats)

            "onLeaveChannel: ${stats?.totalDuration}".log(tag = "AGORA_SDK")
            // Elapsed time is measured against startTimeSeconds. When callStartedAt was set, it
            // therefore covers the whole call, not just this client's share.
            val endTimeSeconds = System.currentTimeMillis() / 1000
            // Every branch closes the call screen and opens the rating sheet once the channel is
            // left. The check-in is offered only when this remote config flag is on.
            if (SolreTorApplication.instance.remoteConfig.getBoolean("therapist_check_in")) {
                val elapsedTime = (endTimeSeconds - startTimeSeconds).toInt()
                // Worked example: a start of 1000 and an end of 1300 give 300 seconds, which is
                // more than 240, so the check-in is offered. An end of 1200 gives 200 seconds,
                // which goes straight to the rating sheet.
                if (elapsedTime > 240) {
                    context?.let {
                        // The booking type picks the check-in's source label. "psychiatry" and
                        // "introduction" each get their own label, and any other value gets "lvs".
                        val from =
                            when (liveVideoData.booking.type) {
                                "psychiatry" -> "psychiatry-lvs"
                                "introduction" -> "intro-lvs"
                                else -> "lvs"
                            }
                        val sessionId = viewModel.sessionId
                        // Starts the check-in activity with the session id, the source label, the
                        // "post_video_call" trigger and the video call id.
                        TherapistCheckInWebViewActivity.start(
                            it,
                            "https://app.wellness.example/check-in",
                            sessionId,
                            from,
                            "post_video_call",
                            null,
                            viewModel.videoCallId
                        )
                    }
                    // The rating sheet opens even when context was null and no check-in was started.
                    activity?.runOnUiThread { showRating() }
                } else {
                    activity?.runOnUiThread { showRating() }
                }
            } else {
                activity?.runOnUiThread { showRating() }
            }
        }

        // The last runnable argument selects which event is handled on the UI thread.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            "onUserJoined".log(tag = "AGORA_SDK")
            "                    elapsed: $elapsed".log(tag = "AGORA_SDK")
            "                    uid: $uid".log(tag = "AGORA_SDK")
            // A joined user goes to CallStateRunnable with 0; onUserOffline sends the same
            // runnable with 1.
            activity?.runOnUiThread(CallStateRunnable(this@LiveVideoFragment, uid, 0))
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            "onRemoteVideoStateChanged".log(tag = "AGORA_SDK")
            "                    uid: $uid".log(tag = "AGORA_SDK")
            "                    state: $state".log(tag = "AGORA_SDK")
            "                    reason: $reason".log(tag = "AGORA_SDK")
            // Video state changes pass 0 as the last argument and audio changes pass 1. Both hand
            // over the raw state code.
            activity?.runOnUiThread(RemoteStateRunnable(state, this@LiveVideoFragment , uid, 0))
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            "onRemoteAudioStateChanged".log(tag = "AGORA_SDK")
            "                    uid: $uid".log(tag = "AGORA_SDK")
            "                    state: $state".log(tag = "AGORA_SDK")
            "                    reason: $reason".log(tag = "AGORA_SDK")
            activity?.runOnUiThread(RemoteStateRunnable(state, this@LiveVideoFragment , uid, 1))
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            "onUserOffline".log(tag = "AGORA_SDK")
            "                    uid: $uid".log(tag = "AGORA_SDK")
            "                    reason: $reason".log(tag = "AGORA_SDK")
            "                    remoteUsers: $remoteUsers".log(tag = "AGORA_SDK")
            activity?.runOnUiThread(CallStateRunnable(this@LiveVideoFragment, uid, 1))
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            "onConnectionStateChanged".log(tag = "AGORA_SDK")
            "                    state: $state".log(tag = "AGORA_SDK")
            "                    reason: $reason".log(tag = "AGORA_SDK")
            // Only an expired token causes any action here; every other state change is just
            // logged.
            if (reason == Constants.CONNECTION_CHANGED_TOKEN_EXPIRED) {
                "                    reason: CONNECTION_CHANGED_TOKEN_EXPIRED".log(tag = "AGORA_SDK")
                // Posted to the main handler so the toast and leaveChannel run on the UI thread.
                // Leaving then leads to onLeaveChannel and the rating sheet.
                handler.post {
                    "The session has expired".showToast()
                    leaveChannel()
                }
            }
        }

    }

    /**
     * Stops the timer first so no tick runs after the call ends. Next it clears the window flags
     * if an activity is attached, then asks the engine to leave. The screen changes only when
     * onLeaveChannel arrives.
     */
    fun leaveChannel() {
        handler.removeCallbacks(timerRunnable)
        activity?.let { activity ->
            val window = activity.window
            window.clearFlags(CALL_WINDOW_FLAGS)
        }
        rtcEngine.leaveChannel()
    }

}
