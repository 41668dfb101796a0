/*
 * Gson-mapped record of whether the therapist is available now and of the next available time, as
 * a seconds count and as a CheckedTransition; either may be null.
 */
package app.therapist2

import com.google.gson.annotations.SerializedName
import app.therapist.UtcDatetime as CheckedTransition

data class Availability(
    // Whether the therapist is available now
    @SerializedName("availableNow")
    private var availableNow: Boolean,
    @SerializedName("nextAvailableDatetimeInSeconds")
    private var nextAvailableDatetimeInSeconds: Int?,
    @SerializedName("nextAvailableDatetimeUTC")
    private var nextAvailableDatetimeUTC: CheckedTransition?
)
