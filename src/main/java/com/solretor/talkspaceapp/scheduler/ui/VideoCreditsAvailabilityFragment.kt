/*
 * Shows a choice between a 30-minute and a 60-minute video session and marks each option as
 * available or not according to the user's video credits. onCreate copies the activity's intent
 * arguments into the shared SchedulerViewModel and creates the credits service there.
 * onViewCreated sends the credits request, which reports a status string into a LiveData; the
 * fragment observes it through ObserverDispatcher. The show and set methods then restyle the
 * option rows, toggle the progress bar and open bottom sheets. Every view is looked up lazily
 * through rootView, so none of these view methods may run before onViewCreated.
 */
package com.solretor.talkspaceapp.scheduler.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.transition.TransitionManager
import app.bottomsheet.ErrorBottomSheet
import callbacks.VideoCreditsCallback
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.SchedulerService
import com.solretor.talkspaceapp.scheduler.SchedulerViewModel
import com.solretor.talkspaceapp.scheduler.uiUtils.NoCreditsAvailableBottomSheet
import app.network2.NetworkClients
import app.chatroom.ObserverDispatcher
import app.dialog.VideoCreditsAvailabilityFragmentArgs
import app.dialog.VideoCreditsClickListener
import app.util.getDrawable
import app.util.getParentFragmentManagerSafe
import app.util.getViewModelFromActivity
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible

/**
 * Only a host context that implements OnFragmentInteractionListener can attach this fragment,
 * since onAttach throws otherwise; the trace interface is satisfied by a method that keeps
 * nothing.
 */
@Instrumented
class VideoCreditsAvailabilityFragment : Fragment(), TraceFieldInterface {

    /**
     * Selects which row's views the option methods edit; in setOptionAvailable and
     * setOptionUnavailable, every value other than Min60 takes the 30-minute branch.
     */
    enum class SessionDuration {
        Min30,
        Min60
    }

    /**
     * Assigned in onViewCreated; reading any lazy view below before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    lateinit var viewModel: SchedulerViewModel

    /**
     * Each lookup runs once and is cached, so every lazy view stays bound to the first rootView's
     * children.
     */
    private val rootConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.root_layout) }
    private val contentLoadingProgressBar by lazy { rootView.findViewById<ContentLoadingProgressBar>(R.id.loading_view) }
    private val optionsRadioGroup by lazy { rootView.findViewById<RadioGroup>(R.id.options_radio_group) }
    val min30RadioButton by lazy { rootView.findViewById<RadioButton>(R.id.min30_radio_button) }
    val min60RadioButton by lazy { rootView.findViewById<RadioButton>(R.id.min60_radio_button) }
    private val selectableView30min by lazy { rootView.findViewById<View>(R.id.selectable_view_30min) }
    private val selectableView60min by lazy { rootView.findViewById<View>(R.id.selectable_view_60min) }
    private val header30MinTextView by lazy { rootView.findViewById<AppCompatTextView>(R.id.header_30_min) }
    private val subHeader30MinTextView by lazy { rootView.findViewById<AppCompatTextView>(R.id.subheader_30_min) }
    private val header60MinTextView by lazy { rootView.findViewById<AppCompatTextView>(R.id.header_60_min) }
    private val subHeader60MinTextView by lazy { rootView.findViewById<AppCompatTextView>(R.id.subheader_60_min) }
    private val confirmButton by lazy { rootView.findViewById<Button>(R.id.confirm_button) }

    interface OnFragmentInteractionListener {}

    private var listener: OnFragmentInteractionListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept.
    }

    /**
     * Attaching to a host that does not implement the listener fails at once with a
     * RuntimeException naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens a New Relic trace named after the class; each enterMethod here is paired with an
        // exitMethod before the method returns.
        TraceMachine.startTracing("VideoCreditsAvailabilityFragment")
        TraceMachine.enterMethod(null, "VideoCreditsAvailabilityFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        viewModel = SchedulerViewModel::class.java.getViewModelFromActivity(activity)
        // When the intent has no extras, none of these view-model fields, videoCreditsService
        // included, are assigned here, although onViewCreated reads the service and selectedDay.
        requireActivity().intent?.extras?.let { args ->
            VideoCreditsAvailabilityFragmentArgs.fromBundle(args).run {
                // Arguments map by position: therapistId to providerId, userId to selectedDay,
                // roomId to slotIndex and roomType to selectedSlotLabel; selectedDay is what the
                // credits request sends.
                viewModel.providerId = therapistId
                viewModel.selectedDay = userId
                viewModel.slotIndex = roomId
                viewModel.selectedSlotLabel = roomType
                viewModel.videoCreditsService = NetworkClients.getClientApi().create(SchedulerService::class.java)
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "VideoCreditsAvailabilityFragment#onCreateView", null)
        // The view inflated before, which the lazy lookups hold, is returned instead of inflating a
        // second one.
        val returnValue = if (this::rootView.isInitialized) rootView else inflater.inflate(R.layout.fragment_video_credits_availability, container, false)
        TraceMachine.exitMethod()
        return returnValue
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This assignment must come before any lazy view is touched, such as confirmButton three
        // lines down.
        this.rootView = view
        // The credits request reports its status into this LiveData.
        val videoCredits = MutableLiveData<String?>()
        // The request is enqueued rather than run inline; its callback posts the result into
        // videoCredits.
        viewModel.videoCreditsService.getVideoCredits(viewModel.selectedDay).enqueue(VideoCreditsCallback(videoCredits))
        // Bound to viewLifecycleOwner, so updates reach the fragment only while its view exists
        // and stop when the view is destroyed.
        videoCredits.observe(viewLifecycleOwner, ObserverDispatcher(this))
        // The click listener takes 0 here and 1 for the overlays set in setOptionUnavailable.
        confirmButton.setOnClickListener(VideoCreditsClickListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Maps the status to a reaction: "no_credits" disables both rows, reveals the content and
     * opens NoCreditsAvailableBottomSheet. Null does nothing. Any other string, for example
     * "server_error", disables both rows the same way but opens ErrorBottomSheet. No sheet opens
     * if getParentFragmentManagerSafe returns null.
     */
    fun showCreditsBottomSheet(errorStatus: String?) {
        when {
            errorStatus == "no_credits" -> {
                setOptionUnavailable(SessionDuration.Min30)
                setOptionUnavailable(SessionDuration.Min60)
                showLoading()
                this.getParentFragmentManagerSafe()?.let { fragmentManager ->
                    NoCreditsAvailableBottomSheet().show(fragmentManager, "NoCreditsAvailableBottomSheet")
                }
            }
            // A null status leaves the views and the progress bar exactly as they were.
            errorStatus == null -> Unit
            else -> {
                setOptionUnavailable(SessionDuration.Min30)
                setOptionUnavailable(SessionDuration.Min60)
                showLoading()
                this.getParentFragmentManagerSafe()?.let { fragmentManager ->
                    ErrorBottomSheet().show(fragmentManager, "ErrorBottomSheet")
                }
            }
        }
    }

    /**
     * Hides the progress bar and makes the options, headers and confirm button visible;
     * hideLoading does the reverse. beginDelayedTransition with a null transition animates these
     * visibility changes with the default transition.
     */
    fun showLoading() {
        TransitionManager.beginDelayedTransition(rootConstraintLayout, null)
        contentLoadingProgressBar.hide()
        optionsRadioGroup.setVisible()
        header30MinTextView.setVisible()
        subHeader30MinTextView.setVisible()
        header60MinTextView.setVisible()
        subHeader60MinTextView.setVisible()
        confirmButton.setVisible()
    }

    /**
     * Restyles one row as selectable: active drawables, an enabled radio button, and
     * selectableView hidden with its click listener cleared.
     */
    fun setOptionAvailable(sessionDuration: SessionDuration) {
        val headerTextView: TextView
        val subHeaderTextView: TextView
        val radioButton: RadioButton
        val selectableView: View
        when (sessionDuration) {
            SessionDuration.Min60 -> {
                headerTextView = header60MinTextView
                subHeaderTextView = subHeader60MinTextView
                radioButton = min60RadioButton
                selectableView = selectableView60min
            }
            else -> {
                headerTextView = header30MinTextView
                subHeaderTextView = subHeader30MinTextView
                radioButton = min30RadioButton
                selectableView = selectableView30min
            }
        }
        radioButton.setButtonDrawable(getDrawable(R.drawable.radio_button_inset))
        radioButton.setBackground(getDrawable(R.drawable.rectangle_active_radio_button))
        radioButton.isEnabled = true
        selectableView.setGone()
        selectableView.setOnClickListener(null)
        // One parsed color is applied to both the header and the subheader.
        Color.parseColor("#FF222F2D").also {
            headerTextView.setTextColor(it)
            subHeaderTextView.setTextColor(it)
        }
        // Only the subheader text changes; the header keeps its text.
        subHeaderTextView.text = "Session credit available"
    }

    /**
     * Mirrors setOptionAvailable. The radio button is disabled, and selectableView is shown with a
     * listener built with code 1.
     */
    fun setOptionUnavailable(sessionDuration: SessionDuration) {
        val headerTextView: TextView
        val subHeaderTextView: TextView
        val radioButton: RadioButton
        val selectableView: View
        when (sessionDuration) {
            SessionDuration.Min60 -> {
                headerTextView = header60MinTextView
                subHeaderTextView = subHeader60MinTextView
                radioButton = min60RadioButton
                selectableView = selectableView60min
            }
            else -> {
                headerTextView = header30MinTextView
                subHeaderTextView = subHeader30MinTextView
                radioButton = min30RadioButton
                selectableView = selectableView30min
            }
        }
        radioButton.setButtonDrawable(getDrawable(R.drawable.radio_button_inset_disabled))
        radioButton.setBackground(getDrawable(R.drawable.rectangle_disabled_radio_button))
        // A disabled radio button ignores taps, so the row's clicks are handled by
        // selectableView's listener instead.
        radioButton.isEnabled = false
        selectableView.setVisible()
        selectableView.setOnClickListener(VideoCreditsClickListener(this, 1))
        Color.parseColor("#FF65727D").also {
            headerTextView.setTextColor(it)
            subHeaderTextView.setTextColor(it)
        }
        // Overwrites the subheader, so calling setOptionAvailable later restores its own text
        // rather than any earlier one.
        subHeaderTextView.text = "No available credits"
    }


    /**
     * Shows the progress bar and sets the option views and confirm button to invisible rather than
     * gone, so they keep their space in the layout.
     */
    fun hideLoading() {
        TransitionManager.beginDelayedTransition(rootConstraintLayout, null)
        contentLoadingProgressBar.show()
        optionsRadioGroup.setInvisible()
        header30MinTextView.setInvisible()
        subHeader30MinTextView.setInvisible()
        header60MinTextView.setInvisible()
        subHeader60MinTextView.setInvisible()
        confirmButton.setInvisible()
    }

}
