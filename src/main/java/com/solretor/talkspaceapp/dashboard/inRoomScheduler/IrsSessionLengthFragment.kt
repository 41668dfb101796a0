/*
 * Builds the screen where a session length is picked, showing one radio button per offered length
 * with its price line. setupView resets the views and calls populateSessionOptions, which reads
 * the plan state and credit counts from the RoomManagementViewModel and filters candidate lengths
 * through addOption. It then inflates the buttons in the same order as sessionOptions and writes
 * the picked length back to selectedSessionLength on the view model. Prices come from
 * IrsSessionPriceInfo when it has an entry for a length, and otherwise from the enum's own costs.
 * Buttons and the confirm view start invisible and are revealed together by hideOptions.
 */
package com.solretor.talkspaceapp.dashboard.inRoomScheduler

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.transition.TransitionManager
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.ContentLoadingProgressBar
import app.bottomsheet.ErrorBottomSheet
import app.dashboard.dialog.SessionLengthClickListener
import app.experiment.BaseFragment
import app.roommanagement.RoomManagementData
import app.util.appendStyledText
import app.util.createColorFilter
import app.util.findActivity
import app.util.color
import app.util.getDrawable
import app.util.getString3
import app.util.getString2
import app.util.getViewModelFromActivity
import app.util.inflate
import app.util.getParentFragmentManagerSafe
import app.util.setInvisible
import app.util.setVisible
import app.util.showToast
import booking.IrsSessionPriceInfo
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import com.solretor.talkspaceapp.scheduler.uiUtils.NoCreditsAvailableBottomSheet
import dashboard.viewmodel.DashboardViewModel
import android.view.View

/**
 * The RoomManagementViewModel is fetched in onCreate, and the views are resolved lazily from
 * rootView, so both must be ready before setupView runs.
 */
class IrsSessionLengthFragment : BaseFragment() {
    //<editor-fold desc="Variables">
    companion object {
        /**
         * A cost equal to this value is shown as the Free string by getDisplayText, and addOption
         * treats it as not costed.
         */
        const val UNSET_VALUE = 0
    }

    /**
     * The layout supplies the four views looked up below by id.
     */
    override fun getLayoutId(): Int = R.layout.fragment_irs_session_length

    /**
     * Assigned in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var roomManagementViewModel: RoomManagementViewModel

    //<editor-fold desc="View References">
    private val contentLoadingProgressBar: ContentLoadingProgressBar by lazy { rootView.contentLoadingProgressBar }
    /**
     * Each lazy view is found on first access through the View extensions at the bottom of the
     * file and cached after that.
     */
    private val optionsRadioGroup: RadioGroup by lazy { rootView.options_radio_group }
    private val confirmTextView: TextView by lazy { rootView.confirm_textView }
    private val emptyViewTextView: TextView by lazy { rootView.empty_view_textView }
    //</editor-fold>

    private val sessionOptions: ArrayList<SessionLength> = arrayListOf()

    /**
     * Starts at 1 and rises before each retry. With a limit of 3 this allows two retries, delayed
     * by 500 ms and then 1000 ms, before the screen is left.
     */
    private var retryCount = 1
    //</editor-fold>

    enum class SessionLength(
        val minutes: Int,
        private val defaultCost: Int,
        private val discountedCost: Int,
        val category: String
    ) {
        /**
         * defaultCost and discountedCost are only fallbacks when IrsSessionPriceInfo has no price
         * for the constant. This 10-minute intro has both set to UNSET_VALUE, so it reads as free.
         */
        Therapy10Min(
            minutes = 10,
            defaultCost = UNSET_VALUE,
            discountedCost = UNSET_VALUE,
            category = "introduction"
        ),
        Therapy30Min(
            minutes = 30,
            defaultCost = 65,
            discountedCost = 79,
            category = "therapy"
        ),
        Therapy45Min(
            minutes = 45,
            defaultCost = 65,
            discountedCost = 79,
            category = "therapy"
        ),
        Therapy60Min(
            minutes = 60,
            defaultCost = 65,
            discountedCost = 79,
            category = "therapy"
        ),
        Psychiatry30Min(
            minutes = 30,
            defaultCost = 125,
            discountedCost = 125,
            category = "psychiatry"
        ),
        Psychiatry60Min(
            minutes = 60,
            defaultCost = 199,
            discountedCost = 199,
            category = "psychiatry"
        );

        /**
         * The price from IrsSessionPriceInfo wins. Otherwise isDiscounted on the current room data
         * picks the cost, and missing data counts as not discounted. For example, Therapy30Min
         * gives 79 when discounted and 65 when not.
         */
        fun getCreditCost(roomManagementViewModel: RoomManagementViewModel): Int {
            return IrsSessionPriceInfo.pricesByLength[this]?.price ?: run {
                val isDiscounted =
                        roomManagementViewModel.currentRoomManagementData.value?.data?.isDiscounted ?: false
                if (isDiscounted) discountedCost else defaultCost
            }
        }

        /**
         * When the view model reports the length as available, a priceText from
         * IrsSessionPriceInfo is used if present, and otherwise the cost decides the text. A cost
         * of 0 gives the Free string, and Therapy30Min without a discount would give "$65".
         */
        fun getDisplayText(roomManagementViewModel: RoomManagementViewModel): CharSequence {
            val hasViewedFree =
                    roomManagementViewModel.isSessionLengthAvailable(this)

            return when {
                hasViewedFree -> {
                    IrsSessionPriceInfo.pricesByLength[this]?.priceText ?: run {
                        val cost = getCreditCost(roomManagementViewModel)

                        when {
                            cost == UNSET_VALUE -> R.string.Free.getString3()
                            hasViewedFree -> "\$$cost"
                            else -> R.string.Session_credit_available.getString3()
                        }
                    }
                }

                else -> {
                    // For a length the view model does not report as available, only the cost is
                    // checked. A zero cost shows Free, and any other cost shows the
                    // credit-available string.
                    val cost = getCreditCost(roomManagementViewModel)

                    when {
                        cost == UNSET_VALUE -> R.string.Free.getString3()
                        hasViewedFree -> "\$$cost"
                        else -> R.string.Session_credit_available.getString3()
                    }
                }
            }
        }

        companion object {
            // The plan-check names of the lengths: the free intro, the psychiatric evaluation and
            // the follow-up sessions.
            val Intro = Therapy10Min
            val Assessment = Psychiatry60Min
            val Ongoing = Psychiatry30Min

            // The therapy lengths under the names of the credit counts a reschedule checks. No
            // length lasts 90 minutes, 2 hours or 1.5 hours, so those names match none.
            val THIRTY = Therapy30Min
            val FORTY_FIVE = Therapy45Min
            val SIXTY = Therapy60Min
            val NINETY: SessionLength? = null
            val TWO_HOUR: SessionLength? = null
            val ONE_FIVE: SessionLength? = null
        }
    }

    //<editor-fold desc="Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models come from the activity, so what this fragment writes to
        // selectedSessionLength is held by the activity-scoped instance.
        roomManagementViewModel =
                RoomManagementViewModel::class.java.getViewModelFromActivity(activity)
        DashboardViewModel::class.java.getViewModelFromActivity(activity)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Starts a transition so that the visibility changes made below animate.
        TransitionManager.beginDelayedTransition(rootView as ViewGroup)

        contentLoadingProgressBar.show()
        // The group and the list are cleared first, so running setupView again does not add the
        // options twice.
        optionsRadioGroup.removeAllViews()
        sessionOptions.clear()
        // The confirm view stays hidden until hideOptions reveals it together with the options.
        confirmTextView.setInvisible()

        populateSessionOptions()

        // With no room data, the options are revealed and a bottom sheet is shown. The early
        // return then skips attaching the confirm click listener.
        roomManagementViewModel.currentRoomManagementData.value?.data ?: kotlin.run {
            hideOptions()

            when ("No Room Data") {
                "no_credits" -> {
                    // A null parent fragment manager means no sheet is shown.
                    getParentFragmentManagerSafe?.let { fmNN ->
                        NoCreditsAvailableBottomSheet().show(
                            fmNN,
                            "NoCreditsAvailableBottomSheet"
                        )
                    }
                }

                else -> {
                    getParentFragmentManagerSafe?.let { fmNN ->
                        ErrorBottomSheet().show(fmNN, "ErrorBottomSheet")
                    }
                }
            }

            return
        }

        // Attached only when room data exists.
        confirmTextView.setOnClickListener(SessionLengthClickListener.SESSION_LENGTH_NEXT)
    }
    //</editor-fold>

    private fun hideOptions() {
        // Despite its name, this hides only the progress bar and makes every radio button and the
        // confirm view visible.
        TransitionManager.beginDelayedTransition(rootView as ViewGroup)

        contentLoadingProgressBar.hide()

        optionsRadioGroup.children.forEach { view ->
            view.setVisible()
        }

        confirmTextView.setVisible()
    }

    private fun populateSessionOptions() {
        // The plan state decides which candidate lengths are offered, and every candidate still
        // goes through addOption's cost check.
        when (roomManagementViewModel.roomManagementPlanState) {
            RoomManagementData.RoomManagementPlanState.NO_THERAPY_NO_PSYCH -> {
                addOption(SessionLength.Psychiatry60Min)
            }

            RoomManagementData.RoomManagementPlanState.THERAPY_OR_PSYCH, RoomManagementData.RoomManagementPlanState.THERAPY_AND_PSYCH -> {
                addOption(SessionLength.Psychiatry60Min)
                addOption(SessionLength.Psychiatry30Min)
            }

            RoomManagementData.RoomManagementPlanState.THERAPY_FREE,
            RoomManagementData.RoomManagementPlanState.THERAPY_NO_PREMIUM_CREDITS,
            RoomManagementData.RoomManagementPlanState.THERAPY_PREMIUM_ONLY,
            RoomManagementData.RoomManagementPlanState.THERAPY_PREMIUM_PLUS -> {
                // The 30-minute option appears when there are 30-minute credits or when there are
                // neither 45- nor 60-minute credits. With counts 0, 2 and 0 only 45 is offered,
                // and with 0, 0 and 0 only 30 is offered.
                val hasThirtyMinuteCredits = roomManagementViewModel.creditCounts.thirtyMinuteCredits > 0
                val hasFortyFiveMinuteCredits = roomManagementViewModel.creditCounts.fortyFiveMinuteCredits > 0
                val hasSixtyMinuteCredits = roomManagementViewModel.creditCounts.sixtyMinuteCredits > 0

                if (hasThirtyMinuteCredits || !hasFortyFiveMinuteCredits && !hasSixtyMinuteCredits) {
                    addOption(SessionLength.Therapy30Min)
                }

                if (hasFortyFiveMinuteCredits) {
                    addOption(SessionLength.Therapy45Min)
                }

                if (hasSixtyMinuteCredits) {
                    addOption(SessionLength.Therapy60Min)
                }
            }

            RoomManagementData.RoomManagementPlanState.FIRST_SESSION_ONLY -> {
                // Here the intro length is offered first, ahead of the same credit-based therapy
                // options as above.
                addOption(SessionLength.Therapy10Min)

                val hasThirtyMinuteCredits = roomManagementViewModel.creditCounts.thirtyMinuteCredits > 0
                val hasFortyFiveMinuteCredits = roomManagementViewModel.creditCounts.fortyFiveMinuteCredits > 0
                val hasSixtyMinuteCredits = roomManagementViewModel.creditCounts.sixtyMinuteCredits > 0

                if (hasThirtyMinuteCredits || !hasFortyFiveMinuteCredits && !hasSixtyMinuteCredits) {
                    addOption(SessionLength.Therapy30Min)
                }

                if (hasFortyFiveMinuteCredits) {
                    addOption(SessionLength.Therapy45Min)
                }

                if (hasSixtyMinuteCredits) {
                    addOption(SessionLength.Therapy60Min)
                }
            }

            else -> {
                // Plan state not known yet: retry a few times, then leave the screen
                if (retryCount < 3) {
                    // The delay is computed before the lambda increments retryCount. The first
                    // retry therefore waits 500 ms, the second 1000 ms, and the third pass leaves
                    // the screen.
                    confirmTextView.postDelayed(
                        {
                            retryCount++
                            populateSessionOptions()
                        },
                        500L * retryCount
                    )
                } else {
                    // Leaves the screen through the activity's back handling, then shows the error
                    // toast.
                    context?.findActivity()?.onBackPressed()
                    "There was an error loading sessions.\nPlease try again".showToast()
                }

                return
            }
        }

        // Buttons are added in list order, so child index i matches sessionOptions[i].
        sessionOptions.forEach { sessionLength ->
            optionsRadioGroup.addView(
                (inflate(
                    R.layout.item_irs_session_length_radio_button, optionsRadioGroup, false
                ) as RadioButton).apply {
                    // Each button has two lines: a bold minute label, using the intro string for
                    // Therapy10Min, and then the price or credit text from getDisplayText.
                    text = SpannableStringBuilder().appendStyledText(
                        text = (if (sessionLength == SessionLength.Therapy10Min) {
                                R.string.int_minute_intro_session
                            } else {
                                R.string.int_minute_session
                            }).getString2(sessionLength.minutes
                        ),
                        textColor = color(R.color.solretor_black),
                        textSize = 16f,
                        isBold = true,
                        underlineDrawable = null
                    ).append("\n").appendStyledText(
                        text = sessionLength.getDisplayText(roomManagementViewModel),
                        textColor = color(R.color.upcoming_calls_status_color),
                        textSize = 15f
                    )

                    // A tap stores that length on the view model, where later steps read the
                    // choice.
                    setOnClickListener {
                        roomManagementViewModel.selectedSessionLength = sessionLength
                    }

                    // Created hidden, so hideOptions reveals all buttons at once after the
                    // progress bar goes away.
                    setInvisible()
                }
            )
        }

        // The first button is checked by default, and its length is mirrored into the view model
        // so the selection matches what is shown.
        if (optionsRadioGroup.childCount > 0) {
            (optionsRadioGroup.getChildAt(0) as RadioButton).isChecked = true

            roomManagementViewModel.selectedSessionLength = sessionOptions[0]
        } else {
            // With no options, the selection is cleared, the confirm view is disabled and tinted
            // grey, and the empty-state text is shown.
            roomManagementViewModel.selectedSessionLength = null

            confirmTextView.apply {
                isEnabled = false
                background =
                        getDrawable(R.drawable.bg_button_rounded_white)?.apply {
                            colorFilter = createColorFilter(R.color.dashboard_bg_color_disabled)
                        }
            }

            emptyViewTextView.setVisible()
        }

        // Runs on every successful fill, including one from a delayed retry, and reveals the built
        // options.
        hideOptions()
    }

    private fun addOption(sessionLength: SessionLength) {
        // For example, with hasViewedFree false, Psychiatry60Min at cost 199 that the view model
        // reports as available is not added. Therapy10Min at cost 0 is always added.
        val hasViewedFree = roomManagementViewModel.creditCounts.hasViewedFree

        // A costed option flagged by the view model is left out unless hasViewedFree is set
        if (hasViewedFree || !(sessionLength.getCreditCost(roomManagementViewModel) > 0
                    && roomManagementViewModel.isSessionLengthAvailable(sessionLength))
        ) {
            sessionOptions.add(sessionLength)
        }
    }
}

// The views of fragment_irs_session_length, looked up by their ids.
private val View.contentLoadingProgressBar: ContentLoadingProgressBar get() = findViewById(R.id.contentLoadingProgressBar)
private val View.options_radio_group: RadioGroup get() = findViewById(R.id.options_radio_group)
private val View.confirm_textView: TextView get() = findViewById(R.id.confirm_textView)
private val View.empty_view_textView: TextView get() = findViewById(R.id.empty_view_textView)

/**
 * Wraps the utility function as a property so callers can chain it with ?.let; a null result means
 * no sheet is shown.
 */
private val androidx.fragment.app.Fragment.getParentFragmentManagerSafe: androidx.fragment.app.FragmentManager?
    get() = getParentFragmentManagerSafe()

/**
 * Passes attachToRoot as false so the inflated view is returned unattached and addView attaches
 * it.
 */
private fun inflate(layoutId: Int, parent: ViewGroup, attachToRoot: Boolean): View =
    layoutId.inflate(parent, attachToRoot = attachToRoot)

/** Appends [text] bold when [isBold], in [textColor] at [textSize]; no underline drawable is drawn. */
private fun SpannableStringBuilder.appendStyledText(
    text: CharSequence,
    textColor: Int,
    textSize: Float,
    isBold: Boolean = false,
    underlineDrawable: android.graphics.drawable.Drawable? = null
): SpannableStringBuilder = appendStyledText(text, bold = isBold, color = textColor, sizeInDp = textSize)
