package app.therapist2

import com.google.gson.annotations.SerializedName

/**
 * One hour of a therapist's week. value runs from 0 (not working) to 1 (working the whole hour);
 * the weekly chart shows it as a bar height.
 */
data class AvailabilitySlot(
    @SerializedName("value")
    val value: Float = 0f
)
