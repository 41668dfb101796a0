/*
 * Gson-mapped live video session booking for a room; status and scheduledByUserType are var, so
 * callers can change them in place after parsing.
 */
package booking

import app.util.parseDate
import com.google.gson.annotations.SerializedName

data class LiveSessionBookingResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("roomID")
    val roomId: Long,
    @SerializedName("type")
    val liveVideoSessionType: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("timekitBookingState")
    val timekitBookingState: String,
    @SerializedName("canBeRefundedUntil")
    val canBeRefundedUntil: String,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("creditMinutes")
    val creditMinutes: Int,
    @SerializedName("scheduledByUserType")
    var scheduledByUserType: String,
    @SerializedName("modality")
    val modality: String?
) {
    // The session length in minutes and the session type, under the names the room screens use.
    val duration: Int
        get() = creditMinutes
    val type: String
        get() = liveVideoSessionType
    /**
     * True only when timekitBookingState is exactly "confirmed" and now, in epoch milliseconds, is
     * past the parsed canBeRefundedUntil; a confirmed booking whose deadline passed an hour ago
     * gives true, while a pending one gives false whatever the time.
     */
    fun isNonRefundable(): Boolean {
        return "confirmed" == timekitBookingState && System.currentTimeMillis() > canBeRefundedUntil.parseDate().time
    }
}
