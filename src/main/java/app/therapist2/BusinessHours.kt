package app.therapist2

import app.therapist.BusinessHours as OldBusinessHours
import com.google.gson.annotations.SerializedName

/**
 * This contains counselor availability and time zone information
 */
data class BusinessHours(
    @SerializedName("businessHoursAvailability")
    val businessHoursAvailability: BusinessHoursAvailability,
    // Ex: "America/Chicago"
    @SerializedName("therapistTimezone")
    val therapistTimezone: String?
) {
    /**
     * A missing old availability becomes a default BusinessHoursAvailability, because this field
     * cannot be null.
     */
    constructor(oldBusinessHours: OldBusinessHours) : this(
        oldBusinessHours.businessHoursAvailability?.let { BusinessHoursAvailability(it) } ?: BusinessHoursAvailability(),
        oldBusinessHours.therapistTimezone
    )
}
