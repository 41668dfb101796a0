/*
 * Shows a therapist's open time slots as a table of three day columns, paged with arrows, and lets
 * the user pick one slot. onViewCreated removes old buttons, asks the view model's service for 30
 * or 60 minute slots and passes the result, through LiveData, to an observer tied to this
 * fragment. renderDays walks the days from startIndex until visibleColumns, fills each column
 * header and stacks slot buttons with ConstraintSet into column dayCounter % 3. Shorter columns
 * are padded with empty buttons so every column on a page has the same height. Every button made
 * is kept in addedViews so that clearSlots can remove them before the next page is drawn.
 */
package com.solretor.talkspaceapp.scheduler.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.transition.TransitionManager

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.SchedulerViewModel

import app.bottomsheet.DayHeader
import app.chatroom.ObserverDispatcher
import app.dialog.EmptyClickListener
import app.dialog.SlotsTableClickListener
import app.network.TimeSlotsCallback
import app.util.getDrawable
import app.util.getViewModelFromActivity
import app.util.setInvisible
import app.util.setVisible
import timeslot.TherapistTimeSlot
import ui.listeners.ClickListener

class SlotsTableFragment : Fragment() {

    lateinit var rootView: View
    /**
     * Days in map order; that order gives the left-to-right order of the columns.
     */
    lateinit var daysMaps : LinkedHashMap<DayHeader, List<TherapistTimeSlot>>
    lateinit var viewModel : SchedulerViewModel
    val rootLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.root_layout) }
    val titleView by lazy { rootView.findViewById<TextView>(R.id.title) }
    val loadingView by lazy { rootView.findViewById<ContentLoadingProgressBar>(R.id.loading_view) }
    val topStickyLayout by lazy { rootView.findViewById<LinearLayout>(R.id.top_sticky_layout) }
    val leftArrow by lazy { rootView.findViewById<AppCompatImageView>(R.id.left_arrow) }
    val rightArrow by lazy { rootView.findViewById<AppCompatImageView>(R.id.right_arrow) }
    val nestedScrollView by lazy { rootView.findViewById<ScrollView>(R.id.nestedScroll) }
    val nestedConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.constraintLayout) }
    val whiteGradient by lazy { rootView.findViewById<View>(R.id.white_gradient) }
    val confirmButton by lazy { rootView.findViewById<Button>(R.id.confirm_button) }

    /**
     * Index in daysMaps of the first day on the current page.
     */
    var startIndex = 0
    /**
     * Index of the next day to draw; its value mod 3 picks the column.
     */
    var dayCounter = 0
    var selectedView: TextView? = null
    var selectedSlot:TherapistTimeSlot? = null
    /**
     * Exclusive end index of the page, so the first page covers indexes 0 to 2.
     */
    var visibleColumns = 3
    // The paging names of the shown day window and of the views the slots click listener hides.
    var startDay by this::startIndex
    var endDay by this::visibleColumns
    val contentLoadingProgressBar get() = loadingView
    val titleTextView get() = titleView
    val whiteGradientView get() = whiteGradient
    /**
     * Holds only slot buttons, so clearing it leaves headers and arrows in place.
     */
    val addedViews: MutableList<View> = ArrayList()

    /**
     * The header for column c is child c + 1 of the sticky row.
     */
    fun setDateHeader(dateCounter: Int, dateWeek: String, dateDetail: String) {
        (topStickyLayout.getChildAt(dateCounter + 1) as ConstraintLayout)
            .also {
                it.findViewById<TextView>(R.id.date_week).text = dateWeek
                it.findViewById<TextView>(R.id.date_detail).text = dateDetail
            }
    }

    fun createSlotButton(startConstraint: Int,
                         topConstraint: TextView?,
                         slot: TherapistTimeSlot?) = TextView(activity).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
        textSize = 17f

        if (slot != null) {
            background = getDrawable(R.drawable.hour_button_active)
            setTextColor(Color.parseColor("#222F2D"))
            text = slot.formatStartTime()
        } else {
            background = getDrawable(R.drawable.hour_button_empty)
            text = ""
        }

        // Attached to empty buttons too, with a null slot.
        setOnClickListener(ClickListener(this@apply,this@SlotsTableFragment,slot))

        // Redrawing a page keeps a chosen slot highlighted by clicking its new button again.
        if (slot != null && selectedSlot == slot){
            callOnClick()
            selectedView = this@apply
        }

        layoutParams = ConstraintLayout.LayoutParams(dpToPx(95f), dpToPx(55f))
        addedViews.add(this)
        // The view must be added before the ConstraintSet is cloned, or the clone would not
        // contain it.
        nestedConstraintLayout.addView(this)
        val slotId = this@apply.id
        ConstraintSet().apply {
            clone(nestedConstraintLayout)
            // The first button of a column hangs below the sticky header row; later ones hang
            // below the previous button, 5dp apart.
            val id = topConstraint?.id ?: R.id.top_sticky_layout
            // Column 0 ends 53dp left of the guideline, column 1 is centred on it and column 2
            // starts 53dp right of it.
            if (startConstraint == 0) {
                connect(slotId, ConstraintSet.END, R.id.scheduler_guideline, ConstraintSet.END, dpToPx(53f))
                connect(slotId, ConstraintSet.TOP, id, ConstraintSet.BOTTOM, dpToPx(5f))
            } else if (startConstraint == 1) {
                connect(slotId, ConstraintSet.END, R.id.scheduler_guideline, ConstraintSet.END, 0)
                connect(slotId, ConstraintSet.START, R.id.scheduler_guideline, ConstraintSet.START, 0)
                connect(slotId, ConstraintSet.TOP, id, ConstraintSet.BOTTOM, dpToPx(5f))
            } else if (startConstraint == 2) {
                connect(slotId, ConstraintSet.START, R.id.scheduler_guideline, ConstraintSet.START, dpToPx(53f))
                connect(slotId, ConstraintSet.TOP, id, ConstraintSet.BOTTOM, dpToPx(5f))
            }
            applyTo(nestedConstraintLayout)
        }
    }

    /**
     * Only days whose index lies in startIndex until visibleColumns are drawn, each into column
     * dayCounter % 3.
     */
    fun renderDays() {
        var maxSlots = 0

        for (headerDay in daysMaps.keys) {
            // The position is found by a linear search of the keys, so the loop costs quadratic
            // time in the number of days.
            val startIndexSlots = daysMaps.keys.indexOf(headerDay)

            if (startIndexSlots < startIndex) {
                continue
            }

            if (startIndexSlots >= visibleColumns) {
                break
            }

            // Every column of a page gets as many rows as the day with the most slots on it
            if (startIndexSlots % 3 == 0) {
                maxSlots = 1
                for (x in startIndex until visibleColumns) {
                    if ((daysMaps[daysMaps.keys.toList()[x]]?.size ?: 1) > maxSlots) {
                        maxSlots = daysMaps[daysMaps.keys.toList()[x]]?.size ?: 1
                    }
                }
            }

            var topView: TextView? = null
            val listSlots = daysMaps[headerDay]!!
            // A day with no slots takes its header text from the DayHeader key, because there is
            // no first slot to read it from.
            if (listSlots.isEmpty()) {
                setDateHeader(dayCounter % 3, headerDay.dayOfWeek, headerDay.monthDay)
            }
            for (slot in listSlots) {
                if (listSlots.indexOf(slot) == 0) {
                    setDateHeader(dayCounter % 3, slot.formatWeekDay(), slot.formatMonthDay())
                }
                topView = createSlotButton(dayCounter % 3, topView, slot)
            }
            // Example: columns with 4, 2 and 0 slots give maxSlots 4, so the second column gets 2
            // empty buttons and the third gets 4.
            val additionalEmptySlots = maxSlots - listSlots.size
            if (listSlots.size != maxSlots)
                repeat(additionalEmptySlots) {
                    topView = createSlotButton(dayCounter % 3, topView, null)
                }
            dayCounter++
        }
        val totalColumns = daysMaps.keys.size
        // By now dayCounter is the end of the page. With 9 days, the first page ends at 3: the
        // left arrow is hidden (3 - 3 <= 0) and the right arrow is shown (3 + 3 <= 9).
        if (dayCounter - 3 <= 0) {
            leftArrow.setInvisible()
            leftArrow.setOnClickListener(EmptyClickListener.INSTANCE)
        } else {
            leftArrow.setVisible()
            leftArrow.setOnClickListener(SlotsTableClickListener(this@SlotsTableFragment, 1))
        }
        if (dayCounter + 3 > daysMaps.keys.size) {
            rightArrow.setInvisible()
            rightArrow.setOnClickListener(EmptyClickListener.INSTANCE)
        } else {
            rightArrow.setVisible()
            rightArrow.setOnClickListener(SlotsTableClickListener(this@SlotsTableFragment, 2))
        }
    }

    fun dpToPx(dp: Float): Int {
        // The added 0.5 rounds to the nearest pixel: 95dp at density 1.5 gives 142.5 + 0.5, which
        // becomes 143.
        return (dp * resources.displayMetrics.density + 0.5).toInt()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here, because onViewCreated reads providerId, videoCreditsSelection and
        // videoCreditsService from it.
        viewModel = SchedulerViewModel::class.java.getViewModelFromActivity(activity)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the view inflated before, which the lazy lookups hold, instead of inflating again.
        val root = if (this::rootView.isInitialized) rootView else inflater.inflate(R.layout.fragment_slots_table, container, false)
        return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
        // Back on this view, its old slots go and the page shown is drawn again.
        clearSlots()
        // Drawing restarts at the first day of the current page, not at day 0.
        dayCounter = startIndex

        val liveSlotsData = MutableLiveData<LinkedHashMap<DayHeader, List<TherapistTimeSlot>>>()

        // The slot length asked of the service follows the credit choice; any selection other than
        // Min30 asks for 60 minutes.
        var type = "60 minutes"
        if (viewModel.videoCreditsSelection == SchedulerViewModel.VideoCreditsSelection.Min30){
            type = "30 minutes"
        }

        viewModel.videoCreditsService.getTimeSlots(viewModel.providerId,type).enqueue(TimeSlotsCallback(liveSlotsData,viewModel))

        // Bound to the view's lifecycle, so a reply that arrives after the view is gone is not
        // delivered.
        liveSlotsData.observe(viewLifecycleOwner, ObserverDispatcher(this@SlotsTableFragment))

        confirmButton.setOnClickListener(SlotsTableClickListener(this@SlotsTableFragment, 0))
    }

    fun showContent(){
        // Animates the visibility changes below instead of switching them at once.
        TransitionManager.beginDelayedTransition(rootLayout, null)
        loadingView.hide()
        titleView.setVisible()
        topStickyLayout.setVisible()
        nestedScrollView.setVisible()
        nestedScrollView.setVisible()
        whiteGradient.setVisible()
        confirmButton.setVisible()
    }

    /** The shown days changed: the slot buttons of the old window go. */
    fun updateDateRange() = clearSlots()

    /** Draws the slots of the days now in the window. */
    fun loadSlots() = renderDays()

    fun clearSlots(){
        addedViews.forEach { nestedConstraintLayout.removeView(it) }
        addedViews.clear()
    }

    /**
     * The text colour serves as the selection state: dark text means not selected, so the button
     * turns pressed with white text, and any other colour returns it to active.
     */
    fun toggleSlotSelection(view:TextView){
        if (view.currentTextColor == Color.parseColor("#222F2D")){
            view.background = getDrawable(R.drawable.hour_button_pressed)
            view.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            view.background = getDrawable(R.drawable.hour_button_active)
            view.setTextColor(Color.parseColor("#222F2D"))
        }
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object{
        const val defaultValue = 0
    }
}
