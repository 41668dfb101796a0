package scheduling

import com.google.gson.annotations.SerializedName

/** The body of a v2 booking: the slot's start, the provider and the session length in minutes. */
data class BookingRequest(
    @SerializedName("start")
    val start: String?,
    @SerializedName("therapistUserID")
    val therapistUserId: Int,
    @SerializedName("creditMinutes")
    val creditMinutes: Int
)
