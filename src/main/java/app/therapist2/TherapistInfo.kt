package app.therapist2

import com.google.gson.annotations.SerializedName

/**
 * Represents information of the therapist.
 */
data class TherapistInfo(
    @SerializedName("businessDays")
    val businessDays: BusinessDays = BusinessDays(),
    @SerializedName("businessHours")
    val businessHours: BusinessHours? = null,
    @SerializedName("created_at")
    private val createdAt: String? = null,
    @SerializedName("therapistType")
    val therapistType: String = "",
    @SerializedName("first_clinical_license_date")
    private val firstClinicalLicenseDate: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("joinedMonthsAgo")
    val joinedMonthsAgo: Int = 0,
    @SerializedName("joinedYearsAgo")
    val joinedYearsAgo: Int = 0,
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("monthsInPractice")
    private val monthsInPractice: Int = 0,
    @SerializedName("paidUsers")
    val paidUsers: Int = 0,
    @SerializedName("psychologyTodayLink")
    val psychologyTodayLink: String = "",
    @SerializedName("psychologytoday_profile_id")
    private val psychologyTodayProfileId: String = "",
    @SerializedName("public_details")
    val publicDetails: String = "",
    @SerializedName("yearsInPractice")
    val yearsInPractice: Int = 0
) {
    /** The public details, as the therapist cards show them. */
    val description: String get() = publicDetails

    /** The business-hours status; without business hours, one with no status. */
    val availability: BusinessHoursAvailability
        get() = businessHours?.availability ?: BusinessHoursAvailability()
}
