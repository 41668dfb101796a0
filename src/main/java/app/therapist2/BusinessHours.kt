/*
 * Pairs the business-hours availability with an optional time zone ID and converts the
 * app.therapist form, using an empty availability when the old one has none.
 */
package app.therapist2

import app.therapist.BusinessHours as OldBusinessHours
import com.google.gson.annotations.SerializedName

/**
 * This contains counselor availability and time zone information
 */
data class BusinessHours(
    @SerializedName("businessHoursAvailability")
    val availability: BusinessHoursAvailability,
    // Ex: "America/Chicago"
    @SerializedName("therapistTimezone")
    val timezone: String?
) {
    /**
     * These aliases use the JSON key names and return the same values as the constructor
     * properties.
     */
    val businessHoursAvailability: BusinessHoursAvailability get() = availability
    val therapistTimezone: String? get() = timezone

    constructor(oldBusinessHours: OldBusinessHours) : this(
        oldBusinessHours.businessHoursAvailability?.let { BusinessHoursAvailability(it) } ?: BusinessHoursAvailability(),
        oldBusinessHours.therapistTimezone
    )
}
