/*
 * Holds a time-off range under the JSON keys dateStart and dateEnd, and copies both strings from
 * an app.therapist.TimeOff.
 */
package app.therapist2

import com.google.gson.annotations.SerializedName

data class TimeOff(
    @SerializedName("dateStart")
    val startDate: String,

    @SerializedName("dateEnd")
    val endDate: String
) {
    constructor(oldTimeOff: app.therapist.TimeOff) : this(
        startDate = oldTimeOff.dateStart,
        endDate = oldTimeOff.dateEnd
    )

    override fun toString(): String = "TimeOff($startDate, $endDate)"
}
