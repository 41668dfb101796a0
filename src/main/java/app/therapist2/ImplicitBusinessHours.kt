package app.therapist2

import com.google.gson.annotations.SerializedName

/**
 * Represents a group of hours that define when a therapist is working.
 */
data class ImplicitBusinessHours(
    @SerializedName("therapistID")
    var therapistId: Int?,
    @SerializedName("businessHours")
    var businessHours: List<AvailabilitySlot>
){

    /**
     * The no-argument form gives therapist ID 0 and an empty slot list, not null.
     */
    constructor(): this(
        therapistId = 0,
        businessHours = listOf()
    )
}
