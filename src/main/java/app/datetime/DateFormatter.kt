package app.datetime

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the server's UTC date strings and turns dates into the labels the screens show, in the
 * device's time zone: "3:05 PM" for a time, "Jan 5, 2024" for a date, "Jan 5, 3:05 PM" for both.
 */
object DateFormatter {
    private const val DATE_PATTERN = "MMM d, yyyy"
    private const val DATE_TIME_PATTERN = "MMM d, h:mm a"

    /** Parses a UTC date string with the given pattern; a string that can't be read gives the current time. */
    fun parse(dateString: String, pattern: String): Date = parse(dateString, pattern, true) ?: Date()

    fun isToday(date: Date): Boolean = DateUtils.isToday(date.time)

    /** "3:05 PM", or "15:05" with use24Hour. */
    fun formatTime(date: Date, use24Hour: Boolean): String =
        SimpleDateFormat(if (use24Hour) "HH:mm" else "h:mm a", Locale.US).format(date)

    /** "Jan 5, 2024", or with formatAsTimeSinceUpdate the time since then, such as "5 minutes ago". */
    fun formatDate(date: Date, formatAsTimeSinceUpdate: Boolean = false): String =
        if (formatAsTimeSinceUpdate) {
            DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            SimpleDateFormat(DATE_PATTERN, Locale.US).format(date)
        }

    /** The time alone for today, otherwise "Jan 5, 3:05 PM". */
    fun formatDateTime(date: Date): String =
        if (isToday(date)) formatTime(date, false) else SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(date)

    /**
     * A date string written with pattern (in UTC when isUtc) as [formatDateTime] shows it; a "T"
     * separator and a trailing "Z" are accepted. A string that can't be read gives "".
     */
    fun formatDate(dateString: String?, pattern: String, isUtc: Boolean): String {
        val clean = dateString?.replace("T", " ")?.replace("Z", "") ?: return ""
        return parse(clean, pattern, isUtc)?.let { formatDateTime(it) } ?: ""
    }

    private fun parse(dateString: String, pattern: String, isUtc: Boolean): Date? = try {
        SimpleDateFormat(pattern, Locale.US).apply {
            if (isUtc) timeZone = TimeZone.getTimeZone("UTC")
        }.parse(dateString)
    } catch (e: ParseException) {
        null
    }
}
