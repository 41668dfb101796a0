/*
 * Gson model of a therapist's open slots: the therapist's time zone and the slot list, both null
 * when the JSON lacks them. Equality and hashing cover both fields in the usual 31-multiplier
 * pattern.
 */
package timeslot

import com.google.gson.annotations.SerializedName

class TherapistSlotsResponse {
    @SerializedName("therapistTimezone")
    private var timezone: String? = null

    @SerializedName("timeslots")
    val timeslots: List<TherapistTimeSlot>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TherapistSlotsResponse) return false

        if (timezone != other.timezone) return false
        if (timeslots != other.timeslots) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timezone?.hashCode() ?: 0
        result = 31 * result + (timeslots?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListTherapistSlots(timeZone=$timezone, timeslots=$timeslots)"
    }
}
