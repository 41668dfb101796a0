/*
 * Runs the in-room scheduler's booking confirmation screen as a state machine over ScreenState.
 * setupView reads the room, selected session and session length from an activity-scoped
 * RoomManagementViewModel, fills the summary views and, for purchase sessions, waits for card
 * details before showing the main state. A confirm tap calls bookSession and hands the result to a
 * BookingConfirmationObserver. setScreenState switches visibility, click listeners and animations,
 * and records the new state only after doing so. The success state runs several delayed
 * AnimatedRangeAnimator passes whose layout changes the main state undoes, and subclasses can
 * change the action verb, session length and post-binding step.
 */
package com.solretor.talkspaceapp.dashboard.inRoomScheduler

import android.animation.Animator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ContentLoadingProgressBar
import androidx.transition.TransitionManager
import app.bottomsheet.ErrorBottomSheet
import app.dashboard.dialog.AnimatedRangeAnimator
import app.dashboard.dialog.AnimatedRangeAnimator.ValuesListener
import app.dashboard.dialog.BookingConfirmationClickListener
import app.dashboard.dialog.BookingConfirmationLongClickListener
import app.dashboard.dialog.BookingConfirmationObserver
import app.dashboard.dialog.RoomManagementNavListener
import app.experiment.BaseFragment
import androidx.navigation.Navigation
import app.roommanagement.RoomManagementData
import app.util.appendStyledText
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.getString3
import app.util.getString2
import app.util.getDrawable
import app.util.getParentFragmentManagerSafe
import app.util.getViewModelFromActivity
import app.util.loadImage
import app.util.navigateSafely
import app.util.playAnimationOnce
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import booking.CreditCardInfo
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Open so that variants can reuse the layout and state handling while overriding the verb, the
 * session length source, onDataBound and setScreenState.
 */
open class IrsBookingConfirmationFragment : BaseFragment() {
    /**
     * Only InitialLoading, ConfirmLoading, Main, ErrorBooking and Success change views here; the
     * remaining values are still stored in screenState but show nothing in this class.
     */
    enum class ScreenState {
        InitialLoading, Main, ConfirmLoading, ErrorBooking, ErrorCancelling, ErrorRescheduling, Success, Error, BookingCancelled
    }

    private val layoutResId: Int = R.layout.fragment_irs_booking_confirmation

    override fun getLayoutId(): Int = layoutResId
    /**
     * Returning true consumes the back press. In ErrorBooking or Success, the back stack is popped
     * to roomManagementFragment, and passing false keeps that destination on the stack. In every
     * other state, false leaves back handling to the caller.
     */
    override fun handleBackPressed(): Boolean {
        when (screenState) {
            ScreenState.ErrorBooking, ScreenState.Success -> Navigation.findNavController(requireRootView()).popBackStack(
                R.id.roomManagementFragment,
                false
            )
            else -> return false
        }
        return true
    }

    /**
     * Spliced into the description sentence after "You are about to ", so an override must read
     * naturally in that position.
     */
    protected open fun getActionVerb() = "book a"
    lateinit var roomManagementViewModel: RoomManagementViewModel
    /**
     * Kept as a Lazy rather than a delegate so that callers can use show() and hide() on the
     * cached ContentLoadingProgressBar. The progressBar getter below looks the same id up again on
     * each access.
     */
    protected val progressBarLazy =
        lazy { requireRootView().findViewById<ContentLoadingProgressBar>(R.id.contentLoadingProgressBar) }
    private val userProfileImageView by lazy { requireRootView().findViewById<ImageView>(R.id.user_profile_imageView) }
    protected val therapistProfileBgView by lazy { requireRootView().findViewById<View>(R.id.therapist_profile_bg_view) }
    protected val therapistProfileImageView by lazy { requireRootView().findViewById<ImageView>(R.id.therapist_profile_imageView) }
    protected val dateTextView by lazy { requireRootView().findViewById<TextView>(R.id.date_textView) }
    protected val timeTextView by lazy { requireRootView().findViewById<TextView>(R.id.time_textView) }
    protected val descriptionTextView by lazy { requireRootView().findViewById<TextView>(R.id.description_textView) }
    private val creditCardTextView by lazy { requireRootView().findViewById<TextView>(R.id.credit_card_textView) }
    protected val cancellationPolicyTextView by lazy { requireRootView().findViewById<TextView>(R.id.cancellation_policy_textView) }
    val confirmTextView by lazy { requireRootView().findViewById<TextView>(R.id.confirm_textView) }

    protected val errorContainer by lazy { requireRootView().findViewById<ConstraintLayout>(R.id.error_state_constraintLayout) }
    private val errorAnimation by lazy { requireRootView().findViewById<LottieAnimationView>(R.id.error_lottieAnimationView) }
    protected val errorDescriptionTextView by lazy { requireRootView().findViewById<TextView>(R.id.error_description_textView) }
    protected val errorCloseTextView by lazy { requireRootView().findViewById<TextView>(R.id.error_close_textView) }

    protected val successContainer by lazy { requireRootView().findViewById<ConstraintLayout>(R.id.success_state_constraintLayout) }
    private val calendarBackgroundConstraintLayout by lazy { requireRootView().findViewById<ConstraintLayout>(R.id.calendar_bg_constraintLayout) }
    private val scheduledDateTextView by lazy { requireRootView().findViewById<TextView>(R.id.scheduled_date_textView) }
    private val scheduledTimeTextView by lazy { requireRootView().findViewById<TextView>(R.id.scheduled_time_textView) }
    protected val bookedTitleTextView by lazy { requireRootView().findViewById<TextView>(R.id.booked_title_textView) }
    protected val bookedDescriptionTextView by lazy { requireRootView().findViewById<TextView>(R.id.booked_description_textView) }
    val bookedDoneTextView by lazy { requireRootView().findViewById<TextView>(R.id.booked_done_textView) }

    /**
     * The JVM setter is renamed so that it does not clash with the public
     * setScreenState(ScreenState) method declared below.
     */
    @set:JvmName("assignScreenState")
    protected var screenState = ScreenState.InitialLoading
    /**
     * Null when the view model had no room data at setup; onConfirmClick then does nothing.
     */
    protected var booking: RoomManagementData? = null
    /**
     * Filled once in setupView. InitialLoading hides these views, ConfirmLoading dims them and
     * Main restores them, so a view missing from this list keeps its state across those changes.
     */
    protected val animatedViews = arrayListOf<View>()
    /**
     * Snapshot of the calendar layout's constraints, taken in setupView before Success applies its
     * own biases. The Main state applies it again to undo them.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Decides whether the card row is shown, animated and faded out on success, and whether setup
     * waits for card data before leaving InitialLoading.
     */
    protected var showCreditCard = true
    /** The loading bar while the view exists; null once the view is gone. */
    protected val progressBar: View?
        get() = view?.findViewById(R.id.contentLoadingProgressBar)

    /** Debug builds only: a long press on confirm plays the success screen without booking. */
    fun onConfirmLongClick() {
        // Skips bookSession entirely, so no booking exists behind the success animation it plays.
        setScreenState(ScreenState.Success)
    }

    companion object {
        /**
         * Used as the zero for margins and as the start of the success text alpha range (0 to 1).
         */
        const val INITIAL_VALUE = 0
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Taken from the activity, so the selected session, length and card data are shared with
        // the screens that set them.
        roomManagementViewModel =
            RoomManagementViewModel::class.java.getViewModelFromActivity(activity)
        // In this class getSessionLength returns the same field, so this only changes anything
        // when a subclass supplies a different length.
        roomManagementViewModel.selectedSessionLength = getSessionLength()
        showCreditCard = roomManagementViewModel.isPurchaseSession()

        animatedViews.add(userProfileImageView)
        animatedViews.add(therapistProfileBgView)
        animatedViews.add(therapistProfileImageView)
        animatedViews.add(dateTextView)
        animatedViews.add(timeTextView)
        animatedViews.add(descriptionTextView)
        animatedViews.add(cancellationPolicyTextView)
        animatedViews.add(confirmTextView)
        // Without a card the row is removed from the layout (gone), rather than left invisible,
        // and is kept out of animatedViews so state changes never show it again.
        if (showCreditCard) {
            animatedViews.add(creditCardTextView)
        } else {
            creditCardTextView.setGone()
        }

        // Must run before any state change; Main applies this snapshot to restore the calendar
        // after Success has changed its biases.
        constraintSet.clone(calendarBackgroundConstraintLayout)

        // Hides the content and shows the spinner while the data below is bound.
        setScreenState(ScreenState.InitialLoading)

        // Configure screen
        roomManagementViewModel.getCurrentRoomManagementData().value?.data?.let {
            booking = it
            therapistProfileImageView.loadImage(it.imageUrl)
            // Case-insensitive, so "CouplesRoom" also matches; any other room type keeps the
            // layout's default user image.
            if ("couplesRoom".equals(booking?.roomType, true)) {
                userProfileImageView.setImageDrawable(getDrawable(R.drawable.ic_couple_placeholder))
            }
            dateTextView.text = roomManagementViewModel.selectedSession?.let {
                // Uses a full weekday and a short month in English whatever the device locale, for
                // example "Monday, Mar 4".
                val dateFormat = SimpleDateFormat("EEEE, MMM d", Locale.ENGLISH)
                dateFormat.format(it.startDate)
            } ?: ""
            timeTextView.text = roomManagementViewModel.selectedSession?.let {
                "${it.formatStartTime()} - ${it.formatEndTime()}"
            } ?: ""

            // Bold session cost only for purchased sessions
            val sessionLengthInfo = getSessionLengthInfo(roomManagementViewModel.selectedSessionLength)
            // For a 50-minute purchased session with a cost text of "$65", the sentence reads "You
            // are about to book a 50 minute" followed by "for", "$65" in bold and a final period.
            // A non-purchase session, or a null cost, leaves out the "for" part.
            val brushMinute = sessionLengthInfo.first
            descriptionTextView.text = this@IrsBookingConfirmationFragment.run {
                SpannableStringBuilder().apply {
                    append("You are about to ")
                    append(getActionVerb())
                    append(" $brushMinute minute ")
                    sessionLengthInfo.second?.let {
                        if (!roomManagementViewModel.isPurchaseSession()) {
                            // Leaves only the let block, so the closing period is still appended
                            // below.
                            return@let
                        }
                        append(" for ")
                        appendStyledText(it, bold = true)
                    }

                    append(".")
                }
            }
            // Falls back to "Your therapist" when the name is null.
            bookedDescriptionTextView.text =
                R.string.Please_be_ready.getString2(it.therapistName ?: "Your therapist")

            // Runs after all summary text is set but before the card fetch, so overrides see bound
            // views while the screen may still be loading.
            onDataBound()

            // Get credit card details
            if (showCreditCard) {
                val card = roomManagementViewModel.creditCardLiveData.value
                // A cached card is bound at once, and bindCreditCard moves the screen to Main.
                // Otherwise the screen stays in InitialLoading while the fetch result goes to the
                // observer.
                if (card != null) {
                    bindCreditCard(card)
                } else {
                    roomManagementViewModel.fetchCreditCardInfo()
                        .observe(viewLifecycleOwner, BookingConfirmationObserver(this, 0))
                }
            } else {
                // With no card to wait for, the screen can leave loading straight away.
                setScreenState(ScreenState.Main)
            }
        } ?: run {
            // Cannot proceed without booking data, show generic error dialog
            booking = null
            // This still switches to Main, so the empty summary becomes visible behind the error
            // sheet.
            showErrorBottomSheet()
        }
    }

    // override for custom post data bound logic
    protected open fun onDataBound() {

    }

    /**
     * Returns the minutes as a string (empty when no length is selected) and the display cost,
     * which can be null. For example, a 30-minute length gives ("30", its display text).
     */
    protected open fun getSessionLengthInfo(sessionLength: IrsSessionLengthFragment.SessionLength?): Pair<String, String?> {
        val sessionSize = sessionLength?.minutes?.toString() ?: ""
        val sessionCost = sessionLength?.getDisplayText(roomManagementViewModel)?.toString()
        return Pair(sessionSize, sessionCost)
    }

    protected open fun getSessionLength(): IrsSessionLengthFragment.SessionLength? {
        return roomManagementViewModel.selectedSessionLength
    }

    /**
     * The screen moves to Main first. If no parent fragment manager is available, no sheet appears
     * and only the state change takes effect.
     */
    fun showErrorBottomSheet() {
        setScreenState(ScreenState.Main)
        this.getParentFragmentManagerSafe()?.run { ErrorBottomSheet().show(this, "ErrorBottomSheet") }
    }

    open fun onCancellationPolicyClick(view: View) {
        Navigation.findNavController(view).navigateSafely(
            R.id.action_irsBookingConfirmationFragment_to_irsReviewCancellationPolicyBottomSheetDialog
        )
    }

    /**
     * Entering ConfirmLoading removes the confirm and policy click listeners, so further taps
     * cannot start a second booking until Main restores them. The observer is given index 1, while
     * the card fetch above used 0.
     */
    open fun onConfirmClick(view: View) {
        booking?.let {
            // Trigger booking/confirmation data
            setScreenState(ScreenState.ConfirmLoading)
            roomManagementViewModel.bookSession(it.roomId, it.therapistId)
                .observe(viewLifecycleOwner, BookingConfirmationObserver(this, 1))
        }
    }


    fun bindCreditCard(creditCard: CreditCardInfo) {
        // The card type is lowercased with the default locale before matching. Any unmatched type
        // gives 0, which sets no left drawable. Binding always ends in Main.
        creditCardTextView.text = creditCard.lastFour.toString()
        creditCardTextView.setCompoundDrawablesWithIntrinsicBounds(
            when (creditCard.cardType.lowercase(Locale.getDefault())) {
                "mastercard" -> R.drawable.card_mastercard
                "dinersclub" -> R.drawable.card_dinersclub
                "amex_cvv" -> R.drawable.amex_cvv
                "jcb" -> R.drawable.card_jcb
                "amex" -> R.drawable.card_amex
                "visa" -> R.drawable.ic_irs_visa
                "discover" -> R.drawable.card_discover
                "visa_cvv" -> R.drawable.visa_cvv
                else -> 0
            }, 0, 0, 0
        )
        setScreenState(ScreenState.Main)
    }

    fun showErrorSheet() {
        // Returns when the fragment is detached or its activity is finishing or destroyed, so a
        // late result never shows a sheet on a closing screen.
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            this.getParentFragmentManagerSafe()?.let {
                ErrorBottomSheet().apply {
                    // The heading is bold at 25dp, followed by a blank line and the time-slot
                    // message at 17dp.
                    message = (
                        SpannableStringBuilder().appendStyledText(text = R.string.SorryComma_something_went_wrong.getString3(),
                            bold = true,
                            sizeInDp = 25F
                        )
                            .append("\n\n")
                            .appendStyledText(text = R.string.The_time_slot_may_no_longer_be_available.getString3(),
                                sizeInDp = 17F
                            )
                    )
                }.show(it, "ErrorBottomSheet")
            }
        }
    }

    /**
     * Reached only from the ErrorBooking state. Summary views become invisible rather than gone,
     * so the layout keeps its size behind the error container.
     */
    protected fun showErrorState() {
        TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup, null)
        progressBar?.setInvisible()
        progressBarLazy.value.hide()
        for (view in animatedViews) {
            view.setInvisible()
        }
        errorContainer.setVisible()

        // The close action navigates through RoomManagementNavListener. Back presses in
        // ErrorBooking are handled separately in handleBackPressed.
        errorCloseTextView.setOnClickListener(RoomManagementNavListener)

        // The first range plays once. The listener added next then plays a second range when it
        // ends.
        errorAnimation.playAnimationOnce(0, 22)
        errorAnimation.addAnimatorListener(ErrorAnimationEndListener(errorAnimation))
    }

    /**
     * Each branch runs while screenState still holds the old state, and the new state is assigned
     * only at the end. Overrides that call super should account for this.
     */
    open fun setScreenState(newScreenState: ScreenState) {
        when (newScreenState) {
            ScreenState.InitialLoading -> {
                // Starts an automatic transition, so the visibility changes below animate instead
                // of jumping.
                TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup, null)
                progressBarLazy.value.show()
                for (view in animatedViews) {
                    view.setInvisible()
                }
                // Loading removes both tap targets, so nothing can be confirmed before the data is
                // bound.
                cancellationPolicyTextView.setOnClickListener(null)
                confirmTextView.setOnClickListener(null)
            }
            ScreenState.ConfirmLoading -> {
                TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup, null)
                progressBarLazy.value.show()
                for (view in animatedViews) {
                    // Content stays in place, dimmed, under the spinner, and Main sets alpha back
                    // to 1.
                    view.alpha = 0.2F
                }
                cancellationPolicyTextView.setOnClickListener(null)
                confirmTextView.setOnClickListener(null)
                if (SolreTorApplication.instance.isDebuggable) {
                    confirmTextView.setOnLongClickListener(null)
                }
            }
            ScreenState.Main -> {
                TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup, null)
                // progressBar may be gone after Success. Making it visible first lets the hide()
                // on the cached bar below control it again.
                progressBar?.setVisible()
                progressBarLazy.value.hide()

                // Reset view data on entry after confirming booking
                for (view in animatedViews) {
                    view.setVisible()
                    view.alpha = 1F
                }
                // 85dp size and 80dp top margin equal the Success animation's start values, so a
                // repeated success always starts from the same layout.
                val profileSize = 85F.dpToPxInt()
                val profileTopMargin = 80F.dpToPxInt()
                userProfileImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = profileSize
                    height = profileSize
                    leftMargin = INITIAL_VALUE
                    topMargin = profileTopMargin
                }
                therapistProfileImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = profileSize
                    height = profileSize
                    rightMargin = INITIAL_VALUE
                    topMargin = profileTopMargin
                }

                // Index 1 is used for the cancellation policy and 0 for confirm. The Success state
                // uses 2 for its done button.
                cancellationPolicyTextView.setOnClickListener(BookingConfirmationClickListener(this, 1))
                confirmTextView.setOnClickListener(BookingConfirmationClickListener(this, 0))

                // Reset animated view data
                successContainer.setInvisible()
                calendarBackgroundConstraintLayout.setInvisible()
                calendarBackgroundConstraintLayout.elevation = 2F.dpToPx()
                with(constraintSet) {
                    // Restores the constraints captured in setupView, which clears the biases set
                    // during Success. Clearing the layout's own constraint set and requesting
                    // layout makes the change take effect.
                    applyTo(calendarBackgroundConstraintLayout)
                    calendarBackgroundConstraintLayout.setConstraintSet(null)
                    calendarBackgroundConstraintLayout.requestLayout()
                }
                // 30dp equals startCalSize and 2dp equals the start elevation in the Success
                // calendar animation.
                calendarBackgroundConstraintLayout.updateLayoutParams {
                    width = 30F.dpToPxInt()
                    height = width
                }
                if (SolreTorApplication.instance.isDebuggable) {
                    confirmTextView.setOnLongClickListener(BookingConfirmationLongClickListener(this, 0))
                }
            }
            ScreenState.ErrorBooking -> {
                errorDescriptionTextView.text = R.string.The_time_slot_may_no_longer_be_available.getString3()
                showErrorState()
            }
            // These states update screenState but leave every view unchanged.
            ScreenState.ErrorCancelling, ScreenState.ErrorRescheduling, ScreenState.Error, ScreenState.BookingCancelled -> Unit
            ScreenState.Success -> {
                // Unlike the other states, no delayed transition runs here; each change below is
                // timed by its own animator.
                successContainer.setVisible()
                progressBarLazy.value.hide()
                progressBar?.setGone()

                // Fade out old views
                val fadingViews = arrayListOf(
                    dateTextView, timeTextView, descriptionTextView, cancellationPolicyTextView, confirmTextView
                )
                if (showCreditCard) {
                    fadingViews.add(creditCardTextView)
                }
                // Each view fades over 300ms and is set to gone only when its fade ends, so the
                // layout collapses after the views have disappeared.
                for (view in fadingViews) {
                    view.animate()
                        .alpha(0F)
                        .setDuration(300)
                        .withEndAction { view.setGone() }
                        .start()
                }
                confirmTextView.setOnClickListener(null)

                // Fade in profiles
                for (view in arrayListOf(therapistProfileBgView, therapistProfileImageView, userProfileImageView)) {
                    view.animate()
                        .alpha(1F)
                        .setDuration(300)
                        .start()
                }

                // Fade in success text views
                val booked_views = arrayListOf(bookedTitleTextView, bookedDoneTextView, bookedDescriptionTextView)
                for (view in booked_views) {
                    view.setVisible()
                    // The views are made visible at zero alpha so the animator below can fade them
                    // in without a jump.
                    view.alpha = 0F
                }

                // Animates one range from 0 to 1. AlphaUpdateListener reads it as values[0].
                val bookedAnimator = AnimatedRangeAnimator(INITIAL_VALUE to (INITIAL_VALUE + 1))
                bookedAnimator.apply {
                    // The 300ms delay matches the fade-out above, so the success text appears as
                    // the old summary finishes disappearing.
                    startDelay = 300
                    duration = 300
                    valuesListener = AlphaUpdateListener(booked_views)

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit

                        override fun onAnimationEnd(animation: Animator) {
                            // The done button only gets its click handler once fully faded in, so
                            // it cannot be tapped while still invisible.
                            bookedDoneTextView.setOnClickListener(BookingConfirmationClickListener(this@IrsBookingConfirmationFragment, 2))
                            if (SolreTorApplication.instance.isDebuggable) {
                                bookedDoneTextView.setOnLongClickListener(BookingConfirmationLongClickListener(this@IrsBookingConfirmationFragment, 1))
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })

                    start()
                }

                // Resize profile pictures
                val startProfileSize = 85F.dpToPx()
                val endProfileSize = 76F.dpToPx()

                val startProfileLeftMargin = 0F
                val endProfileLeftMargin = 54F.dpToPx()

                val startProfileTopMargin = 80F.dpToPx()
                val endProfileTopMargin = 180F.dpToPx()

                val sizeAnimator = AnimatedRangeAnimator(
                    startProfileSize to endProfileSize,
                    startProfileLeftMargin to endProfileLeftMargin,
                    startProfileTopMargin to endProfileTopMargin
                )
                sizeAnimator.apply {
                    startDelay = 300
                    duration = 500
                    // The overshoot interpolator briefly carries the values past their end before
                    // settling, so the profiles grow slightly below 76dp and then recover.
                    interpolator = OvershootInterpolator()

                    valuesListener = object : ValuesListener {
                        override fun onValuesUpdated(values: ArrayList<Float>) {
                            val profileSize = values[0].toInt()
                            val profileMargin = values[1].toInt()
                            val profileTopMargin = values[2].toInt()
                            userProfileImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                width = profileSize
                                height = profileSize
                                // The left margin applies to the user image and the right margin
                                // to the therapist image, so the two profiles move toward each
                                // other symmetrically.
                                leftMargin = profileMargin
                                topMargin = profileTopMargin
                            }
                            therapistProfileImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                width = profileSize
                                height = profileSize
                                rightMargin = profileMargin
                                topMargin = profileTopMargin
                            }
                        }
                    }
                    start()
                }

                // Expand calendar background
                val startCalSize = 30F.dpToPx()
                val endCalSize = 120F.dpToPx()


                // Animates three ranges: alpha from 0 to 1, elevation from 2dp to 7dp, and size
                // from 30dp to 120dp. The listener reads them as values[0], [1] and [2].
                val calendarAnimator = AnimatedRangeAnimator(
                    0 to 1, // alpha
                    2F.dpToPx() to 7F.dpToPx(), // elevation
                    startCalSize to endCalSize // size
                )
                calendarAnimator.apply {
                    // Starts 100ms after the profile resize and runs 650ms, so it ends after the
                    // other success animations.
                    startDelay = 400
                    duration = 650
                    interpolator = OvershootInterpolator()

                    val animatedSet = ConstraintSet()

                    // These biases are applied as soon as the animator is set up, not when it
                    // starts. Main undoes them with the snapshot taken in setupView.
                    animatedSet.clone(calendarBackgroundConstraintLayout)
                    animatedSet.setHorizontalBias(R.id.therapist_profile_imageView, 0.25F)
                    animatedSet.setHorizontalBias(R.id.user_profile_imageView, 0.75F)
                    animatedSet.setVerticalBias(R.id.success_state_constraintLayout, 0.85F)
                    animatedSet.applyTo(calendarBackgroundConstraintLayout)

                    valuesListener = object : ValuesListener {
                        override fun onValuesUpdated(values: ArrayList<Float>) {
                            calendarBackgroundConstraintLayout.alpha = values[0]
                            calendarBackgroundConstraintLayout.elevation = values[1]
                            val lp =
                                calendarBackgroundConstraintLayout.layoutParams
                            lp.height = values[2].toInt()
                            lp.width = values[2].toInt()
                            // The layout params are assigned back so the view lays out again at
                            // the new square size on each frame.
                            calendarBackgroundConstraintLayout.layoutParams = lp
                        }
                    }

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // Becomes visible at zero alpha only when the delayed start fires, so
                            // the calendar stays hidden during the 400ms delay. The scheduled date
                            // and time are also filled in here.
                            calendarBackgroundConstraintLayout.setVisible()
                            calendarBackgroundConstraintLayout.alpha = 0F
                            scheduledDateTextView.text =
                                roomManagementViewModel.selectedSession?.formatStartDateTime() ?: ""
                            scheduledTimeTextView.text =
                                roomManagementViewModel.selectedSession?.formatStartTime() ?: ""
                        }

                        override fun onAnimationEnd(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })
                    start()
                }
            }
        }
        screenState = newScreenState
    }

    /**
     * Applies one alpha value to every view it holds, so the whole group fades together.
     */
    class AlphaUpdateListener(private val views: ArrayList<TextView>) : ValuesListener {
        override fun onValuesUpdated(values: ArrayList<Float>) {
            for (view in views) {
                view.alpha = values[0]
            }
        }
    }

    class ErrorAnimationEndListener(private val view: LottieAnimationView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) {
            // All listeners, this one included, are removed before the second range plays.
            // Otherwise the end of that run would call this method again and replay the animation
            // in a loop.
            view.removeAllAnimatorListeners()
            view.playAnimationOnce(50, 82)
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }
}
