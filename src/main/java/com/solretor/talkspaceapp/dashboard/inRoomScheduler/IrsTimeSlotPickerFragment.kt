/*
 * Shows a paged, three-column grid of bookable time slots for one room and lets the user pick one
 * before moving on to a booking or reschedule confirmation. setupView finds the views, shows only
 * the spinner, and asks RoomManagementViewModel for slots through a fresh live data holder
 * observed with ObserverDispatcher. renderTimeSlots reads timeSlotsByDay, draws the days between
 * firstDayIndex and visibleDayCount as stacked TextView buttons, and pads shorter columns so they
 * line up. Button clicks, the confirm text and the arrows go to listener classes built with this
 * fragment. The view model's selectedSession decides which button starts pressed.
 */
package com.solretor.talkspaceapp.dashboard.inRoomScheduler

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.MutableLiveData
import app.experiment.BaseFragment
import app.bottomsheet.DayHeader
import app.bottomsheet.ErrorBottomSheet
import app.chat.adapter.LongPressHandler
import app.chatroom.ObserverDispatcher
import app.dashboard.dialog.DismissClickListener
import app.dashboard.dialog.TimeSlotPickerClickListener
import androidx.navigation.Navigation
import app.util.dpToPxInt
import app.util.color
import app.util.getDrawable
import app.util.getString2
import app.util.getViewModelFromActivity
import app.util.navigateSafely
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import java.util.TimeZone
import timeslot.TherapistTimeSlot
import ui.listeners.ClickListener

/**
 * Depends on setupView having run first, because roomManagementViewModel and the view fields are
 * lateinit.
 */
open class IrsTimeSlotPickerFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_irs_timeslot_picker

    lateinit var contentLoadingProgressBar: ContentLoadingProgressBar
    lateinit var titleTextView: TextView
    lateinit var constraintLayout: ConstraintLayout
    lateinit var leftArrowImageView: AppCompatImageView
    lateinit var rightArrowImageView: AppCompatImageView
    lateinit var scrollView: ScrollView
    lateinit var whiteGradientView: View
    lateinit var confirmTextView: TextView
    lateinit var roomManagementViewModel: RoomManagementViewModel

    /**
     * The rendered window is the day indices from firstDayIndex up to, but not including,
     * visibleDayCount, so visibleDayCount works as an exclusive end index rather than a length.
     */
    var firstDayIndex = 0
    var visibleDayCount = 3
    /**
     * Counts every day column rendered and is never reset in this class, so across pages it equals
     * the number of days already laid out; columnIndex % 3 picks the column slot.
     */
    var columnIndex = defaultValue
    var unusedTextView: TextView? = null

    /**
     * A LinkedHashMap keeps insertion order, so a key's iteration index is its day's column order.
     */
    var timeSlotsByDay = linkedMapOf<DayHeader, List<TherapistTimeSlot>>()

    val blackTextColor = color(R.color.solretor_black)
    val whiteTextColor = color(R.color.white)

    val pressedButtonDrawable = getDrawable(R.drawable.hour_button_pressed)
    val activeButtonDrawable = getDrawable(R.drawable.hour_button_active)
    val emptyButtonDrawable = getDrawable(R.drawable.hour_button_empty)

    val cellWidth = 95.0f.dpToPxInt()
    val cellHeight = 55.0f.dpToPxInt()

    val guidelineOffset = 53.0f.dpToPxInt()
    val cellSpacing = 5.0f.dpToPxInt()

    /**
     * Holds only the buttons this class added, so clearing removes them and leaves the layout's
     * static children in place.
     */
    val timeSlotViews = ArrayList<View>()

    companion object {
        const val defaultValue = 0
    }

    open fun openBookingConfirmation() {
        // A booking picked from its row's menu (the session plan) is rescheduled to the new slot.
        if (roomManagementViewModel.sessionPlan != null) return Navigation.findNavController(requireRootView())
            .navigateSafely(R.id.action_irsTimeSlotPickerFragment_to_irsRescheduleConfirmationFragment)
        // Without a session plan the pick is a new booking.
        Navigation.findNavController(requireRootView())
            .navigateSafely(R.id.action_irsTimeSlotPickerFragment_to_irsBookingConfirmationFragment)
    }

    fun showNoPaymentMethodsDialog() {
        val activity: Activity? = activity
        // Builds the dialog only while the activity is alive.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle(R.string.No_payment_methods_available)
                builder.setMessage(R.string.Please_go_to_Solretor_on_the_web_to_update_your_payment_informationperiod)
                builder.setPositiveButton(R.string.Close, DismissClickListener.INSTANCE)
                var dialog: Dialog? = builder.create()
                if (dialog?.isShowing == true) dialog = null
                dialog?.show()
            }
        }
    }

    fun toggleButtonState(view: TextView) {
        // Uses the text colour as the pressed flag: black means unpressed, so a click turns it
        // white on the pressed drawable, and another click turns it back.
        if (view.currentTextColor == blackTextColor) {
            view.background = pressedButtonDrawable
            view.setTextColor(whiteTextColor)
        } else {
            view.background = activeButtonDrawable
            view.setTextColor(blackTextColor)
        }
    }

    override fun onDestroy() {
        // Removes the dynamic buttons and gives the view model an empty holder, so it no longer
        // keeps this screen's slot results.
        clearTimeSlotViews()
        roomManagementViewModel.groupedRoomsLiveData = MutableLiveData()
        super.onDestroy()
    }

    override fun setupView(view: Bundle?) {
        // Each lookup is forced with !!, so a layout missing any of these ids throws here.
        contentLoadingProgressBar = findViewByIdRecursive(R.id.contentLoadingProgressBar)!!
        titleTextView = findViewByIdRecursive(R.id.title_textView)!!
        constraintLayout = findViewByIdRecursive(R.id.cells_constraintLayout)!!
        leftArrowImageView = findViewByIdRecursive(R.id.left_arrow_imageView)!!
        rightArrowImageView = findViewByIdRecursive(R.id.right_arrow_imageView)!!
        scrollView = findViewByIdRecursive(R.id.cells_scrollView)!!
        whiteGradientView = findViewByIdRecursive(R.id.white_gradient_view)!!
        confirmTextView = findViewByIdRecursive(R.id.confirm_textView)!!

        // Starts a transition so the hide below animates. Only the spinner stays visible until
        // showContent runs.
        TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup)
        contentLoadingProgressBar.show()
        titleTextView.setInvisible()
        scrollView.setInvisible()
        whiteGradientView.setInvisible()
        confirmTextView.setInvisible()
        leftArrowImageView.setInvisible()
        rightArrowImageView.setInvisible()

        roomManagementViewModel = RoomManagementViewModel::class.java.getViewModelFromActivity(activity
        )

        // With no room data in the view model the else branch shows the error sheet instead of
        // loading.
        val data = roomManagementViewModel.currentRoomManagementData.value?.data
        data?.let { roomManagementData ->
            roomManagementViewModel.action = RoomManagementViewModel.RoomAction.Schedule
            // A new holder is set before the request so results go into a clean instance, which is
            // then observed for the view's lifetime with the room data passed along.
            roomManagementViewModel.groupedRoomsLiveData = MutableLiveData()
            roomManagementViewModel.retrieveTimeSlots(
                roomManagementData.roomId,
                roomManagementViewModel.groupedRoomsLiveData,
                roomManagementViewModel.selectedSessionLength
            )
            roomManagementViewModel.groupedRoomsLiveData?.observe(
                viewLifecycleOwner,
                ObserverDispatcher(this, roomManagementData)
            )
            titleTextView.text = R.string.Please_pick_a_time_that_suits_your_scheduleperiod_Availability_is_shown_in_timezoneperiod.getString2(TimeZone.getDefault().displayName ?: "Unknown"
            )
            confirmTextView.setOnClickListener(TimeSlotPickerClickListener(this, 0))

            if (SolreTorApplication.instance.isDebuggable) {
                // The long-press handler is attached only in debuggable builds.
                confirmTextView.setOnLongClickListener(LongPressHandler(this))
            }
        } ?: showErrorSheet()
    }

    fun clearTimeSlotViews() {
        timeSlotViews.forEach {
            constraintLayout.removeView(it)
        }
        timeSlotViews.clear()
    }

    fun setDayHeader(index: Int, dayOfWeek: String, monthOfYear: String) {
        val topGroup = requireRootView().findViewById<ConstraintLayout>(R.id.top_sticky_layout)
        // The header for column i is child i + 1 of the sticky layout, so child 0 is skipped. A
        // missing layout or a child that is not a ConstraintLayout makes this a no-op.
        val dayHeaderView = topGroup?.getChildAt(index.inc())
        if (dayHeaderView is ConstraintLayout) {
            dayHeaderView.findViewById<TextView>(R.id.day_of_week_textView).text = dayOfWeek
            dayHeaderView.findViewById<TextView>(R.id.month_and_day_textView).text = monthOfYear
        }
    }

    fun createTimeSlotButton(
        index: Int,
        previousView: TextView?,
        slot: TherapistTimeSlot?
    ): TextView {
        val textView = TextView(activity)
        textView.id = View.generateViewId()
        // 17 is Gravity.CENTER, centring the text on both axes.
        textView.gravity = 17
        textView.textSize = 16.0f

        // A null slot gives a blank cell, used as padding below shorter days.
        if (slot == null) {
            textView.background = emptyButtonDrawable
            textView.text = ""
        } else {
            textView.background = activeButtonDrawable
            textView.setTextColor(blackTextColor)
            textView.text = slot.formatStartTime()
        }

        textView.setOnClickListener(ClickListener(textView, this, slot))

        // Runs the button's own click listener at once, so the slot already chosen in the view
        // model shows as selected after each re-render.
        if (roomManagementViewModel.selectedSession == slot) {
            textView.callOnClick()
        }

        textView.layoutParams = ConstraintLayout.LayoutParams(cellWidth, cellHeight)
        timeSlotViews.add(textView)
        constraintLayout.addView(textView)

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // The first cell in a column hangs below the sticky header, and each later cell hangs
        // below the one before it.
        val associatedId = previousView?.id ?: R.id.top_sticky_layout

        // Constants are ConstraintSet sides: 3 top, 4 bottom, 6 start, 7 end. Column 0 ends
        // guidelineOffset before the guideline's end, column 1 is centred on the guideline, and
        // column 2 starts guidelineOffset after its start. All stack cellSpacing below the view
        // above.
        when (index) {
            0 -> {
                constraintSet.connect(
                    textView.id,
                    7,
                    R.id.scheduler_guideline,
                    7,
                    guidelineOffset
                )
                constraintSet.connect(textView.id, 3, associatedId, 4, cellSpacing)
            }

            1 -> {
                constraintSet.connect(textView.id, 7, R.id.scheduler_guideline, 7, 0)
                constraintSet.connect(textView.id, 6, R.id.scheduler_guideline, 6, 0)
                constraintSet.connect(textView.id, 3, associatedId, 4, cellSpacing)
            }

            2 -> {
                constraintSet.connect(
                    textView.id,
                    6,
                    R.id.scheduler_guideline,
                    6,
                    guidelineOffset
                )
                constraintSet.connect(textView.id, 3, associatedId, 4, cellSpacing)
            }
        }
        // Applying a clone of the whole layout after each added view keeps earlier constraints
        // while adding the new ones.
        constraintSet.applyTo(constraintLayout)
        return textView
    }

    fun renderTimeSlots() {
        // Removes the previous page's buttons first so repeated calls never stack cells.
        clearTimeSlotViews()
        var maxSlots = 0

        timeSlotsByDay.keys.forEachIndexed { index, headerTitle ->
            if (index >= firstDayIndex && index < visibleDayCount) {
                // At the start of each page, find the largest number of slots among its days
                if (index % 3 == 0) {
                    // maxSlots starts at 1, so a page of empty days still gets one blank row.
                    // Example: a page with days of 2, 4 and 0 slots gives 4, so the first day gets
                    // 2 empty cells and the third gets 4.
                    maxSlots = 1
                    for (i in firstDayIndex until visibleDayCount) {
                        timeSlotsByDay[timeSlotsByDay.keys.toList()[i]]?.size?.let {
                            if (it > maxSlots) {
                                maxSlots = it
                            }
                        }
                    }
                }

                timeSlotsByDay[headerTitle]?.let { daySlots ->
                    var previousView: TextView? = null

                    // An empty day takes its header text from the DayHeader key, since it has no
                    // slot to format.
                    if (daySlots.isEmpty()) {
                        val weekdayLabel = headerTitle.dayOfWeek
                        val dateLabel = headerTitle.monthDay
                        setDayHeader(columnIndex % 3, weekdayLabel, dateLabel)
                    }

                    daySlots.forEachIndexed { slotIndex, timeSlot ->
                        if (slotIndex == 0) {
                            // Otherwise the header comes from the first slot's own formatting.
                            val weekdayLabel = timeSlot.formatWeekDay()
                            val dateLabel = timeSlot.formatMonthDay()
                            setDayHeader(columnIndex % 3, weekdayLabel, dateLabel)
                        }
                        previousView = createTimeSlotButton(columnIndex % 3, previousView, timeSlot)
                    }

                    // Pad shorter days with empty cells so all columns have the same height
                    if (daySlots.size != maxSlots) {
                        val missing = maxSlots - daySlots.size
                        for (fillerIndex in 0 until missing) {
                            previousView = createTimeSlotButton(columnIndex % 3, previousView, null)
                        }
                    }
                }
                columnIndex++
            }
        }

        TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup)

        // Left arrow shows only after more than three columns have been drawn. Example: with 7
        // days, after the first page columnIndex is 3, so left is hidden, and 3 + 3 = 6 is at most
        // 7, so right is shown.
        if (columnIndex - 3 <= 0) {
            leftArrowImageView.setInvisible()
            leftArrowImageView.setOnClickListener(null)
        } else {
            leftArrowImageView.setVisible()
            leftArrowImageView.setOnClickListener(TimeSlotPickerClickListener(this, 1))
        }

        if (columnIndex + 3 > timeSlotsByDay.keys.size) {
            rightArrowImageView.setInvisible()
            rightArrowImageView.setOnClickListener(null)
        } else {
            rightArrowImageView.setVisible()
            rightArrowImageView.setOnClickListener(TimeSlotPickerClickListener(this, 2))
        }
    }

    fun showErrorSheet() {
        showContent()
        // showContent runs first so the spinner never stays on screen. The sheet is skipped when
        // fragmentManager is null.
        fragmentManager?.let {
            val bottomSheet = ErrorBottomSheet()
            bottomSheet.show(it, "ErrorBottomSheet")
        }
    }

    fun showContent() {
        TransitionManager.beginDelayedTransition(requireRootView() as ViewGroup)
        // The arrows are left to renderTimeSlots, which decides their visibility.
        contentLoadingProgressBar.hide()
        titleTextView.setVisible()
        scrollView.setVisible()
        whiteGradientView.setVisible()
        confirmTextView.setVisible()
    }

    // Depth-first search of the view tree below root for a view with the given id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdRecursive(id: Int, root: View = requireRootView()): T? {
        // The root itself is checked before its children, and the first match in pre-order wins.
        // The unchecked cast means a wrong T fails only where the result is used.
        if (root.id == id) {
            return root as T
        } else if (root is ViewGroup) {
            for (child in root.children) {
                val foundView: T? = findViewByIdRecursive(id, child)
                if (foundView != null) {
                    return foundView
                }
            }
        }
        return null
    }
}
