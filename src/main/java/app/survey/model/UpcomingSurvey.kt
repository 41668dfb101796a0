/*
 * Models a scheduled survey with its delivery and due timestamps and its question count, and
 * derives display text and availability from them. Each timestamp has its T and Z removed before
 * it is parsed; the delivery time is then pushed up to a ten-minute mark plus ten seconds. A
 * survey counts as open only while the current time lies after that mark and before the due time,
 * and getStatusText, isAvailable and isOpen all apply this test.
 */
package app.survey.model

import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import app.datetime.DateFormatter
import app.util.appendStyledText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.ranges.coerceAtLeast

class UpcomingSurvey {
    @SerializedName("deliverAt")
    lateinit var deliverAt: String
    @SerializedName("dueAt")
    lateinit var dueAt: String
    @SerializedName("questionCount")
    var questionCount: Int = 0
    @SerializedName("roomID")
    var roomID: Int = 0
    @SerializedName("userRoomSurveyID")
    var userRoomSurveyID: Int = 0

    val estimatedDuration: String
        get() {
            // Allows about six questions per minute, with a minimum of one, and shows one minute
            // either side: 14 questions give 2.33, rounded to 2, so 1-3min; 0 questions give 1,
            // the lower bound is also held at 1, so 1-2min.
            val mins = ((questionCount / 6.0).roundToInt()).coerceAtLeast(1)
            val min = (mins - 1).coerceAtLeast(1)
            val max = mins + 1
            return "$min-${max}min"
        }

    /**
     * Outside the open window it says how far off the rounded delivery time is; inside it shows
     * the due date and time, on one line when isInSetupComplete is true, otherwise over two lines
     * with the date styled.
     */
    fun getStatusText(isInSetupComplete: Boolean): CharSequence {
        val windowDuration = 600.0
        val deliverAtTime = DateFormatter.parse(deliverAt.replace("T", " ").replace("Z", ""), "yyyy-MM-dd HH:mm:ss").time
        // Delivery time in seconds, rounded up to the next ten-minute mark plus ten seconds
        val deliverAtRounded = ceil(deliverAtTime / 1000 / windowDuration) * windowDuration + 10
        val deliverAtDate = Date()
        // Integer division drops the milliseconds before rounding: 1,000,000,000 ms is 1,000,000
        // s, divided by 600 is 1666.67, whose ceiling 1667 times 600 is 1,000,200, plus 10 gives
        // 1,000,210 s, stored here as 1,000,210,000 ms.
        deliverAtDate.time = (deliverAtRounded * 1000).roundToLong()
        val dueAtDate = DateFormatter.parse(dueAt.replace("T", " ").replace("Z", ""), "yyyy-MM-dd HH:mm:ss")
        val now = Date()

        // True outside the window, when the rounded delivery time has not yet passed or the due
        // time has been reached; Date.before is strict, so a due time equal to now counts as
        // closed.
        return if (!deliverAtDate.before(now) || !now.before(dueAtDate)) {
            SpannableStringBuilder("Next assessment is ").also {
                // Fractional days to the rounded delivery time: 36 hours ahead gives 1.5 and shows
                // tomorrow, while 60 hours gives 2.5, truncated to 2 days; a delivery time already
                // passed reaches this branch only once the due time has passed.
                val days = (deliverAtDate.time - Calendar.getInstance().timeInMillis) / DateUtils.DAY_IN_MILLIS.toFloat()
                if (days <= 0) {
                    it.append("in ").appendStyledText("the past", true)
                } else if (days < 1) {
                    it.appendStyledText("today", true)
                } else if (days < 2) {
                    it.appendStyledText("tomorrow", true)
                } else {
                    it.append("in ").appendStyledText("${days.toInt()} days", true)
                }
            }.append("\n")
        } else {
            val dueAtFormatted = DateFormatter.formatDateTime(dueAtDate)
            if (isInSetupComplete) {
                SpannableStringBuilder("Due $dueAtFormatted")
            } else {
                SpannableStringBuilder("Your assessment is due\n").also {
                    it.appendStyledText(dueAtFormatted, true)
                }.append("\n")
            }
        }
    }

    // True while now lies between the rounded delivery time and the due time
    val isAvailable: Boolean
        get() {
            val windowDuration = 600.0
            // A parse failure or a null result falls back to the current time, which after
            // rounding lies later than now, so an unreadable deliverAt makes this false.
            val deliverAtDate = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(deliverAt.replace("T", " ").replace("Z", "")) ?: Date()
            } catch (e: ParseException) {
                Date()
            }
            val deliverAtTime = deliverAtDate.time
            val deliverAtRounded = ceil(deliverAtTime / 1000 / windowDuration) * windowDuration + 10
            val deliverAtDateRounded = Date()
            deliverAtDateRounded.time = (deliverAtRounded * 1000).roundToLong()

            // An unreadable dueAt becomes a Date taken before now, so now.before(dueAtDate) fails
            // and the result is false.
            val dueAtDate = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(dueAt.replace("T", " ").replace("Z", "")) ?: Date()
            } catch (e: ParseException) {
                Date()
            }
            val now = Date()

            return deliverAtDateRounded.before(now) && now.before(dueAtDate)
        }

    val isOpen: Boolean
        get() {
            val windowDuration = 600.0
            val deliverAtDate = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(deliverAt.replace("T", " ").replace("Z", "")) ?: Date()
            } catch (e: ParseException) {
                Date()
            }
            val deliverAtTime = deliverAtDate.time
            val deliverAtRounded = ceil(deliverAtTime / 1000 / windowDuration) * windowDuration + 10
            val deliverAtDateRounded = Date()
            deliverAtDateRounded.time = (deliverAtRounded * 1000).roundToLong()

            val dueAtDate = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(dueAt.replace("T", " ").replace("Z", "")) ?: Date()
            } catch (e: ParseException) {
                Date()
            }

            // Same test as isAvailable, but each side of the check reads the clock with its own
            // Date().
            return deliverAtDateRounded.before(Date()) && Date().before(dueAtDate)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpcomingSurvey

        if (deliverAt != other.deliverAt) return false
        if (dueAt != other.dueAt) return false
        if (questionCount != other.questionCount) return false
        if (roomID != other.roomID) return false
        if (userRoomSurveyID != other.userRoomSurveyID) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, so equal surveys hash alike; an
        // unset lateinit deliverAt or dueAt makes this throw.
        var result = deliverAt.hashCode()
        result = 31 * result + dueAt.hashCode()
        result = 31 * result + questionCount
        result = 31 * result + roomID
        result = 31 * result + userRoomSurveyID
        return result
    }

    override fun toString(): String {
        return "UpcomingSurvey(deliverAt='$deliverAt', dueAt='$dueAt', questionCount=$questionCount, roomID=$roomID, userRoomSurveyID=$userRoomSurveyID)"
    }
}
