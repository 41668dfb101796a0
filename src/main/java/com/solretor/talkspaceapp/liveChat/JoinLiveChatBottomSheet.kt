/*
 * Bottom sheet that shows a looping loader while a live-chat join runs, then settles into either a
 * session-ended state or a connection-failure state. onViewCreated hides the content, hands the
 * activity-scoped LiveVideoViewModel's responseData to an ObserverDispatcher, and reads the
 * navigation arguments. A true success flag goes straight to showSessionEnded; otherwise
 * JoinLiveVideoLambda is launched with the "client_joined" event. Missing arguments go to
 * showConnectionFailure. Both end-state methods are public and change only visibility, texts, the
 * close listener and the loader.
 */
package com.solretor.talkspaceapp.liveChat

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import app.bottomsheet.BaseBottomSheet
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.Dispatchers
import app.chatroom.ObserverDispatcher
import kotlinx.coroutines.launch
import app.liveChat.dialogs.DismissClickListener
import app.liveChat.dialogs.JoinLiveChatBottomSheetArgs
import app.live.listeners.JoinLiveVideoLambda
import app.live.listeners.LiveVideoViewModel
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.playAnimationInfinite
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible

class JoinLiveChatBottomSheet: BaseBottomSheet() {

    private lateinit var rootView: View
    private lateinit var liveVideoViewModel: LiveVideoViewModel

    /**
     * Default wording kept when no arguments arrive; otherwise it is replaced from the arguments.
     */
    private var therapistFirstName: String = "The provider"

    private val closeButtonTextView: TextView by lazy {
        rootView.findViewById(R.id.bottom_sheet_close_button)
    }

    private val contentLoadingProgressBar: LottieAnimationView by lazy {
        rootView.findViewById(R.id.bottom_sheet_loading_lottie)
    }

    private val containerConstraintLayout: ConstraintLayout by lazy {
        rootView.findViewById(R.id.container_lc)
    }

    private val liveChatIcon: ImageView by lazy {
        rootView.findViewById(R.id.bottom_sheet_icon)
    }

    private val liveChatTitle: TextView by lazy {
        rootView.findViewById(R.id.bottom_sheet_title)
    }

    private val liveChatDescription: TextView by lazy {
        rootView.findViewById(R.id.bottom_sheet_description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_join_live_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any lazy view below is first touched, since each one reads rootView and
        // reading the lateinit before this throws.
        rootView = view

        contentLoadingProgressBar.playAnimationInfinite()
        // A null transition means the default one, so the visibility changes made afterwards
        // inside the container animate on the next layout.
        TransitionManager.beginDelayedTransition(containerConstraintLayout, null)

        // Visibility
        liveChatIcon.setInvisible()
        liveChatTitle.setInvisible()
        liveChatDescription.setInvisible()
        closeButtonTextView.setInvisible()

        // Scoped to the host activity, so other screens of that activity share this instance; the
        // cast fails if the sheet is not attached to an AppCompatActivity.
        liveVideoViewModel = LiveVideoViewModel(SolreTorApplication.instance).getViewModelFromActivity(activity as AppCompatActivity)

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed; if
        // responseData is null, nothing is observed.
        liveVideoViewModel.responseData?.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this)
        )

        val args: Bundle? = this.arguments
        if (args != null) {

            val roomId = JoinLiveChatBottomSheetArgs.fromBundle(args).roomId
            val videoCallId = JoinLiveChatBottomSheetArgs.fromBundle(args).videoCallId
            therapistFirstName = JoinLiveChatBottomSheetArgs.fromBundle(args).therapistFirstName

            // A true success flag shows the ended state without any request; otherwise the join
            // runs on the IO dispatcher in the view model's scope, which is not cancelled when
            // this sheet's view goes away.
            if (JoinLiveChatBottomSheetArgs.fromBundle(args).success) {
                showSessionEnded()
            } else {
                liveVideoViewModel.viewModelScope.launch(Dispatchers.IO) {
                    JoinLiveVideoLambda(
                        roomId = roomId,
                        videoCallId = videoCallId,
                        liveVideoViewModel = liveVideoViewModel,
                        event = "client_joined"
                    )()
                }
            }
        }

        if (args == null) {
            showConnectionFailure()
        }
    }

    fun showConnectionFailure() {
        // The loader is looping forever, so this listener waits for its next repeat, then narrows
        // playback to frames 50 to 82 with no further repeats, so that segment plays once and
        // stops.
        contentLoadingProgressBar.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {
                contentLoadingProgressBar.setMinAndMaxFrame(50, 82)
                contentLoadingProgressBar.setRepeatCount(0)
            }
        })

        liveChatTitle.setInvisible()
        liveChatDescription.text = R.string.something_went_wrong_please_try_joining_the_session_again.getString3()

        // The two end states pass different second arguments to DismissClickListener: 3 here and 1
        // in showSessionEnded.
        closeButtonTextView.setOnClickListener(DismissClickListener(this, 3))
        liveChatDescription.setVisible()
        closeButtonTextView.setVisible()
    }

    fun showSessionEnded() {
        // Gone rather than invisible, so the loader no longer takes space in the layout.
        contentLoadingProgressBar.setGone()
        liveChatTitle.text = R.string.have_a_great_session.getString3()
        closeButtonTextView.setOnClickListener(DismissClickListener(this, 1))

        liveChatIcon.setVisible()
        liveChatTitle.setVisible()
        liveChatDescription.setInvisible()
        closeButtonTextView.setVisible()
    }

    companion object {
        const val defaultIndex = 0
    }
}

/** Loops the whole loading animation. */
private fun LottieAnimationView.playAnimationInfinite() {
    // INFINITE keeps the animation looping until the repeat count is lowered, as the listener in
    // showConnectionFailure does.
    repeatCount = android.animation.ValueAnimator.INFINITE
    playAnimation()
}
