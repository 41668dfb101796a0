/*
 * Gson model of one bookable slot holding raw start and end timestamps. They are parsed as UTC on
 * each access and formatted in English for the slot pickers. Slots order by start time, and
 * groupByDay combines that order with daysUntil and getUpcomingDays to lay slots out under day
 * headers. A missing or unparseable timestamp falls back to the current time instead of failing.
 */
package timeslot

import app.bottomsheet.DayHeader
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TherapistTimeSlot : Comparable<TherapistTimeSlot> {
    @SerializedName("start")
    var start: String? = null
    @SerializedName("end")
    var end: String? = null

    /**
     * Reparsed with a new formatter on every read. Z in the pattern takes a numeric offset such as
     * +0000, and any string that fails to parse counts as now for sorting and day math.
     */
    val startDate: Date
        get() {

            return if (start != null) {
                try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(start ?: "") ?: Date()
                } catch (e: ParseException) {
                    Date()
                }
            } else {
                Date()
            }
        }

    /**
     * Whole days from other's start to this start, truncated toward zero. A 47-hour gap gives 1,
     * and a start earlier than other's gives a negative count.
     */
    fun daysUntil(other: TherapistTimeSlot): Long {
        return TimeUnit.DAYS.convert(
            startDate.time - other.startDate.time,
            TimeUnit.MILLISECONDS
        )
    }

    fun formatSlotLabel(): String {
        return if (start != null && end != null) {
            // The formatters here use the device time zone, while parsing was done in UTC.
            val formatter = SimpleDateFormat("EEEE MMM d", Locale.ENGLISH)
            "${formatter.format(startDate)} from ${formatStartTime()} to ${formatEndTime()}"
        } else {
            ""
        }
    }

    fun formatMonthDay(): String {
        return if (start != null) {
            SimpleDateFormat("MMM d", Locale.ENGLISH).format(startDate)
        } else {
            ""
        }
    }

    /**
     * The trailing comma is part of the weekday text, as in "Mon,", and forms the first half of
     * each DayHeader.
     */
    fun formatWeekDay(): String {
        return if (start != null) {
            SimpleDateFormat("EEE,", Locale.ENGLISH).format(startDate)
        } else {
            ""
        }
    }

    /**
     * Days after this slot's start, never its own day, because the calendar steps one day before
     * each header: 3 from a Monday start gives Tue, Wed, Thu. The UTC zone governs only the
     * stepping.
     */
    fun getUpcomingDays(numberOfDays: Int): MutableList<DayHeader> {
        val formatWeek = SimpleDateFormat("EEE,", Locale.ENGLISH)
        val formatDate = SimpleDateFormat("MMM d", Locale.ENGLISH)
        val dateList = mutableListOf<DayHeader>()

        val calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.timeZone = TimeZone.getTimeZone("UTC")

        for (i in 0 until numberOfDays) {
            calendar.add(Calendar.DATE, 1)
            dateList.add(DayHeader(formatWeek.format(calendar.time), formatDate.format(calendar.time)))
        }
        return dateList
    }

    /**
     * Uppercasing in the default locale turns the month abbreviation and the AM/PM marker into
     * capitals.
     */
    fun formatStartDateTime(): String {
        return if (start != null) {
            return SimpleDateFormat("MMM d, h:mm a", Locale.ENGLISH).format(startDate)
                .uppercase(java.util.Locale.getDefault())
        } else {
            ""
        }
    }

    fun formatStartTime(): String {
        return if (start != null) {
            SimpleDateFormat("h:mm a", Locale.ENGLISH).format(startDate)
        } else {
            ""
        }
    }

    /**
     * Parses end exactly as startDate parses start, including the fall back to the current time.
     */
    fun formatEndTime(): String {
        return if (end != null) {
            val endDate: Date = if (end != null) {
                try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(end ?: "") ?: Date()
                } catch (e: ParseException) {
                    Date()
                }
            } else {
                Date()
            }

            SimpleDateFormat("h:mm a", Locale.ENGLISH).format(endDate)
        } else {
            ""
        }
    }

    /**
     * Compares parsed starts only, so slots with equal starts but different ends compare as 0,
     * while equals checks both raw strings.
     */
    override fun compareTo(other: TherapistTimeSlot) = startDate.compareTo(other.startDate)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TherapistTimeSlot) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TherapistTimeSlotResponse(_start=$start, _end=$end)"
    }
}

/**
 * The slots, in time order, under the day they start on. The days run without a gap from the first
 * slot's day, empty ones included, past the last slot's day to a whole page of three, since the
 * slot pickers show the days three at a time. No slots give no days.
 */
fun groupByDay(slots: List<TherapistTimeSlot>): LinkedHashMap<DayHeader, MutableList<TherapistTimeSlot>> {
    val days = LinkedHashMap<DayHeader, MutableList<TherapistTimeSlot>>()
    // After sorting, first is the earliest slot and last is the latest.
    val sorted = slots.sorted()
    val first = sorted.firstOrNull() ?: return days
    // The first slot's own day goes in first, because getUpcomingDays starts on the following day.
    days[DayHeader(first.formatWeekDay(), first.formatMonthDay())] = mutableListOf()
    // With first at Monday 9:00 and last at Wednesday 8:00, the gap is 47 hours, which truncates
    // to 1. The +1 makes count 2, reaching Wednesday.
    var count = sorted.last().daysUntil(first).toInt() + 1
    // getOrPut adds a header only when the map has no equal key, giving Mon, Tue, Wed in the
    // example.
    first.getUpcomingDays(count).forEach { days.getOrPut(it) { mutableListOf() } }
    // Each pass regenerates one more day from first and adds only the newest. Four days with count
    // 3 gain Fri at count 4 and Sat at count 5, ending at six.
    while (days.size % 3 != 0) days.getOrPut(first.getUpcomingDays(++count).last()) { mutableListOf() }
    // Slots join their start day's list in sorted order. A slot whose day text was not generated
    // above would get a header appended at the end.
    sorted.forEach { slot -> days.getOrPut(DayHeader(slot.formatWeekDay(), slot.formatMonthDay())) { mutableListOf() }.add(slot) }
    return days
}
