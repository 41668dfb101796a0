/*
 * Turns a backend UTC timestamp into a short reply-by label. The string is reshaped and parsed in
 * UTC, and any parse failure falls back to the current time. The result is then compared with
 * today, tomorrow and the current week in the device's default calendar to pick a pattern.
 * formatDate applies that pattern in English and lowercases the AM/PM marker.
 */
package app.sla.dao

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Turns a UTC date string from the backend into a short label such as "3pm", "3pm tomorrow" or "3pm Mon".
 * Unparseable input falls back to the current time.
 */
/** The formatter under the name the SLA tile calls. */
object SlaDateFormatter {
    fun formatReplyBy(dateString: String): String = app.sla.dao.formatReplyBy(dateString)
}

fun formatReplyBy(dateString: String): String {
    // Only input that matches the parse pattern once "T" and "Z" are stripped is read, including
    // the three millisecond digits; anything else, such as a string without milliseconds, becomes
    // Date().
    val likeIsoNoZone = dateString
        .replace("T", " ")
        .replace("Z", "")
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date: Date = try {
        simpleDateFormat.parse(likeIsoNoZone) ?: Date()
    } catch (e: ParseException) {
        Date()
    }
    return when {
        DateUtils.isToday(date.time) -> {
            formatDate("ha", date)
        }
        // Year and day-of-year are both compared against now plus one day, so 31 December still
        // sees 1 January as tomorrow.
        Calendar.getInstance().let { calendar ->
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val tomorrowYear = calendar.get(Calendar.YEAR)
            val tomorrowDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.time = date
            tomorrowYear == calendar.get(Calendar.YEAR) &&
                tomorrowDayOfYear == calendar.get(Calendar.DAY_OF_YEAR)
        } -> {
            val tomorrow = formatDate("ha", date) + " tomorrow"
            // "ha" renders hour 0 as "12am", so a deadline at the very start of tomorrow reads
            // "Midnight tonight".
            if (tomorrow == "12am tomorrow") "Midnight tonight" else tomorrow
        }
        Calendar.getInstance().let { calendar ->
            val currentWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
            calendar.time = date
            currentWeekOfYear == calendar.get(Calendar.WEEK_OF_YEAR)
        } -> {
            formatDate("ha EEE", date)
        }
        else -> {
            formatDate("ha, EEE, MMM d", date)
        }
    }
}

/**
 * For example, pattern "ha" at 15:00 gives "3PM", which becomes "3pm".
 */
fun formatDate(pattern: String, date: Date): String {
    return SimpleDateFormat(pattern, Locale.ENGLISH)
        .format(date)
        .replace("AM", "am")
        .replace("PM", "pm")
}
