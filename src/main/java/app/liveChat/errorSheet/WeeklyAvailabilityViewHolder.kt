/*
 * Renders one therapist's availability for a chosen weekday as seven day buttons and twelve bars,
 * each bar covering two hours of that day. The holder's availability and dayChecker are read on
 * every call; while they are null, every day is styled closed and every bar is empty. selectDay
 * restyles the old and new day and slices 24 hourly values out of a 168-hour week shifted by the
 * local time zone. It then animates each bar's position and colour. barColor carries each bar's
 * last colour between calls, so each colour fade starts from it.
 */
package app.liveChat.errorSheet

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.banner.AnimationUpdateListener
import app.network.MathUtils
import app.therapist2.BusinessDays
import app.therapist2.ImplicitBusinessHours
import app.util.createColorFilter
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.findViewInHolder
import app.util.color
import app.util.getDrawable
import app.util.setVisibleIf
import com.solretor.talkspaceapp.R
import java.util.Calendar
import kotlin.math.abs

class WeeklyAvailabilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Whole hours east of UTC, read once when the class loads; the Long division truncates
         * toward zero, so a +5:30 zone gives 5 and a -3:30 zone gives -3.
         */
        val timezoneOffsetHours = Calendar.getInstance().run {
            (timeZone.getOffset(timeInMillis) / (60 * 60 * 1000L)).toInt()
        }
    }

    private val bar01 = findViewInHolder<View>(R.id.tp_ibh_bar01)
    private val bar02 = findViewInHolder<View>(R.id.tp_ibh_bar02)
    private val bar03 = findViewInHolder<View>(R.id.tp_ibh_bar03)
    private val bar04 = findViewInHolder<View>(R.id.tp_ibh_bar04)
    private val bar05 = findViewInHolder<View>(R.id.tp_ibh_bar05)
    private val bar06 = findViewInHolder<View>(R.id.tp_ibh_bar06)
    private val bar07 = findViewInHolder<View>(R.id.tp_ibh_bar07)
    private val bar08 = findViewInHolder<View>(R.id.tp_ibh_bar08)
    private val bar09 = findViewInHolder<View>(R.id.tp_ibh_bar09)
    private val bar10 = findViewInHolder<View>(R.id.tp_ibh_bar10)
    private val bar11 = findViewInHolder<View>(R.id.tp_ibh_bar11)
    private val bar12 = findViewInHolder<View>(R.id.tp_ibh_bar12)

    private val dayOffSunday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_sunday)
    private val dayOffMonday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_monday)
    private val dayOffTuesday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_tuesday)
    private val dayOffWednesday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_wednesday)
    private val dayOffThursday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_thursday)
    private val dayOffFriday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_friday)
    private val dayOffSaturday = findViewInHolder<TextView>(R.id.tp_ibh_day_off_textView_saturday)

    private val selectedBackground = getDrawable(R.drawable.tp_iph_day_selected_background)
    /**
     * The same drawable, mutated so that the filter set here does not also tint selectedBackground
     * through shared drawable state.
     */
    private val unselectedBackground = getDrawable(R.drawable.tp_iph_day_selected_background)?.mutate()?.apply {
        colorFilter = createColorFilter(0, resolveColor = false)
    }

    private val selectedTextColor = color(R.color.tp_ibh_day_text_selected)
    private val unselectedTextColor = color(R.color.tp_ibh_day_text_unselected)
    private val unavailableTextColor = color(R.color.tp_ibh_day_text_unavailable)

    private val unavailableBarColor = color(R.color.tp_ibh_unavailable_bar)
    private val unselectedBarColor = color(R.color.tp_ibh_unselected_bar)
    private val selectedBarColor = color(R.color.tp_ibh_selected_bar)
    private val unavailableBarFilter = createColorFilter(R.color.tp_ibh_unavailable_bar)

    var selectedIndex = 0
    // The bar colours under the name the colour animator writes them by.
    val barColors: ArrayList<Int> get() = barColor
    var availability: ImplicitBusinessHours? = null
    var dayChecker: BusinessDays? = null
    /**
     * One colour per bar, all starting as unavailable; selectDay reads the start of each colour
     * fade from here.
     */
    val barColor = arrayListOf(unavailableBarColor, unavailableBarColor, unavailableBarColor, unavailableBarColor,
        unavailableBarColor, unavailableBarColor, unavailableBarColor, unavailableBarColor,
        unavailableBarColor, unavailableBarColor, unavailableBarColor, unavailableBarColor)

    private val barList = arrayListOf(bar01, bar02, bar03, bar04, bar05, bar06,
        bar07, bar08, bar09, bar10, bar11, bar12)

    private val dayViews = arrayListOf(
            findViewInHolder<TextView>(R.id.tp_ibh_sunday_textView),
            findViewInHolder<TextView>(R.id.tp_ibh_monday_textView),
            findViewInHolder<TextView>(R.id.tp_ibh_tuesday_textView),
            findViewInHolder<TextView>(R.id.tp_ibh_wednesday_textView),
            findViewInHolder<TextView>(R.id.tp_ibh_thursday_materialButton),
            findViewInHolder<TextView>(R.id.tp_ibh_friday_textView),
            findViewInHolder<TextView>(R.id.tp_ibh_saturday_textView))

    init {
        // Runs while dayChecker is still null, so every day starts struck through, and only day 0
        // gets the selected background and text colour.
        updateDayViews()

        dayViews.forEachIndexed { listIndex, textView ->
            textView.setOnClickListener { selectDay(listIndex) }

            val barHeight = 72f.dpToPxInt()
            // All bars start 72dp tall with the unavailable tint.
            barList.forEach {
                it.background?.colorFilter = unavailableBarFilter
                it.layoutParams.height = barHeight
            }
        }
    }

    fun selectDay(index: Int) {
        // Selecting the current day again skips the restyling but still recomputes and re-animates
        // the bars, which refreshes them after availability changes.
        if (index != selectedIndex) {
            val currentDayTextView = dayViews[selectedIndex]

            currentDayTextView.background = unselectedBackground
            if (dayChecker?.isDayOpen(selectedIndex) == true) {
                currentDayTextView.setTextColor(unselectedTextColor)
            } else {
                currentDayTextView.setTextColor(unavailableTextColor)
            }

            // Out-of-range indexes are clamped, e.g. 9 selects Saturday (6) and -1 selects Sunday
            // (0).
            selectedIndex = MathUtils.clamp(index, 0, 6)

            val newDayTextView = dayViews[selectedIndex]

            newDayTextView.background = selectedBackground
            newDayTextView.setTextColor(selectedTextColor)

            ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                interpolator = OvershootInterpolator(1.6f)
                duration = 300L

                addUpdateListener(AnimationUpdateListener(newDayTextView))

                start()
            }

            // Only the selected day's day-off label can show, and only when that day is not open.
            dayOffSunday.setVisibleIf({ selectedIndex == 0 && dayChecker?.isDayOpen(0) != true }, false)
            dayOffMonday.setVisibleIf({ selectedIndex == 1 && dayChecker?.isDayOpen(1) != true }, false)
            dayOffTuesday.setVisibleIf({ selectedIndex == 2 && dayChecker?.isDayOpen(2) != true }, false)
            dayOffWednesday.setVisibleIf({ selectedIndex == 3 && dayChecker?.isDayOpen(3) != true }, false)
            dayOffThursday.setVisibleIf({ selectedIndex == 4 && dayChecker?.isDayOpen(4) != true }, false)
            dayOffFriday.setVisibleIf({ selectedIndex == 5 && dayChecker?.isDayOpen(5) != true }, false)
            dayOffSaturday.setVisibleIf({ selectedIndex == 6 && dayChecker?.isDayOpen(6) != true }, false)
        }

        val availability =
            if (dayChecker?.isDayOpen(selectedIndex) != true) { // Day is closed, so all business hours for this day are 0f
                MutableList(24 * 7) { 0f }
            } else {
                // Worked example at UTC+2 for Monday (1): offset 22, lower 22, upper 46, so week
                // hours 22..45 are read.
                val offset = selectedIndex * 24 - timezoneOffsetHours // hours to account for time zone offset
                var lower = (offset + 168) % 168 // % 168 to prevent looping from start of week to end
                if (lower < 0) {
                    lower += 168 // correct positive or negative numbers
                }

                // At UTC+2 for Sunday (0): lower is 166 and upper is 22, which the loop lifts to
                // 190, so the reads are 166 and 167, then 0..21 through % 168; each open day
                // yields 24 values.
                val upper = ((selectedIndex + 1) * 24 - timezoneOffsetHours + 168) % 168 // +168 to loop over start to end
                var upper2 = upper
                while (upper2 < lower) { // correct positive and negative numbers
                    upper2 += 168
                }
                var workingLower = lower
                val all = ArrayList<Float>(24)

                while (workingLower < upper2) {
                    // A null availability or businessHours gives 0f for that hour.
                    val hourValue = this.availability?.businessHours?.get(workingLower++ % 168)?.value ?: 0f
                    all.add(hourValue)
                }

                all
            }

        (0..11).forEach { barIndex ->
            val firstHour = availability[barIndex * 2]
            val secondHour = availability[barIndex * 2 + 1]
            // Bar i averages hours 2i and 2i+1 of the day, e.g. bar 3 covers 06:00 to 08:00 local
            // time.
            val avg = (firstHour + secondHour) / 2f

            val height = 66f.dpToPx()
            // avg is a fraction of 66dp: 1 leaves translationY at 0, 0.5 moves the bar down 33dp,
            // and 0 moves it down 66dp inside its 72dp height.
            val target = height - (height * avg)

            val v = barList[barIndex]
            // Delays grow away from bar 6: bar 6 starts at once, bar 0 after 180ms and bar 11
            // after 150ms.
            val delay = abs(6 - barIndex) * 30L
            ValueAnimator.ofFloat(v.translationY, target).apply {
                interpolator = OvershootInterpolator(1.75f)
                duration = 300L
                startDelay = delay

                addUpdateListener(AnimationUpdateListener(v))

                start()
            }

            // The fade starts from whatever barColor holds for this bar.
            val oldColor = barColor[barIndex]

            val oldRed = Color.red(oldColor)
            val oldGreen = Color.green(oldColor)
            val oldBlue = Color.blue(oldColor)

            // Uses the device's current hour whichever day is selected, e.g. at 15:00 bar 7 is
            // highlighted.
            val currentBarIndex = Calendar.getInstance()[Calendar.HOUR_OF_DAY] / 2 // Converts 24 hour to 0-11 index

            val newColor = when {
                barIndex == currentBarIndex -> selectedBarColor
                // Near-zero averages count as no availability.
                avg < 0.001f -> unavailableBarColor
                else -> unselectedBarColor
            }

            // Only the red, green and blue differences are handed to BarColorAnimator; alpha is
            // not passed.
            val redDiff = Color.red(newColor) - oldRed
            val greenDiff = Color.green(newColor) - oldGreen
            val blueDiff = Color.blue(newColor) - oldBlue

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300L
                startDelay = delay

                addUpdateListener(BarColorAnimator(oldRed, redDiff, oldGreen, greenDiff, oldBlue, blueDiff, this@WeeklyAvailabilityViewHolder, barIndex, v))

                start()
            }
        }
    }

    /**
     * Restyles all seven days from dayChecker, so it has to run after dayChecker changes;
     * selectDay restyles only the old and new day.
     */
    fun updateDayViews() {
        dayViews.forEachIndexed { index, textView ->
            textView.background = if (index == selectedIndex) selectedBackground else unselectedBackground

            if (dayChecker?.isDayOpen(index) == true) {
                textView.setTextColor(if (index == selectedIndex) selectedTextColor else unselectedTextColor)
                // Open days clear the strike-through flag and closed days set it, so calling this
                // again leaves the same result.
                textView.paintFlags = textView.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
            } else {
                textView.setTextColor(if (index == selectedIndex) selectedTextColor else unavailableTextColor)
                textView.paintFlags = textView.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            }
        }
    }
}
