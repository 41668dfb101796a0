/*
 * Holds a status, empty by default, and optional time off; the secondary constructor copies the
 * app.therapist form and converts time off only when it is present.
 */
package app.therapist2

import app.therapist.BusinessHoursAvailability as OldBusinessHoursAvailability
import com.google.gson.annotations.SerializedName

data class BusinessHoursAvailability(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("timeOff")
    val timeOff: TimeOff? = null
) {
    constructor(oldBusinessHoursAvailability: OldBusinessHoursAvailability) : this(
        oldBusinessHoursAvailability.status,
        oldBusinessHoursAvailability.timeOff?.let { TimeOff(it) }
    )
}
