/*
 * Gson model of the room's sharing preference and its confirmation time. getStatus maps the raw
 * text back to SelfSwitchStatus, with null or unknown text as ERROR, and
 * getFormattedConfirmationDate rewrites the UTC timestamp for display.
 */
package sharing

import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.selfSwitch.SelfSwitchStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class SharingRoomStatusResponse(
    @SerializedName("allowViewMessagesBeforeTherapistJoinedRoom")
    private var _status: String? = null,

    @SerializedName("allowViewMessagesConfirmationDate")
    private var _statusDate: String? = null
) {

    fun getStatus(): SelfSwitchStatus {
        return when(_status) {
            "NO" -> SelfSwitchStatus.NO
            "YES" -> SelfSwitchStatus.YES
            "PENDING" -> SelfSwitchStatus.PENDING
            else -> SelfSwitchStatus.ERROR
        }
    }

    fun getFormattedConfirmationDate(): String {
        // A missing date returns an empty string without parsing.
        val date = _statusDate ?: return ""
        val dateFormatISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            // Only the ISO parser is set to UTC, so output uses the device's time zone; text not
            // matching the ISO pattern gives "".
            val parser = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            parser.format(dateFormatISO.parse(date) ?: Date())
        } catch (e: ParseException) {
            ""
        }
    }
}
