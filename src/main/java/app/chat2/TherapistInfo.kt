/*
 * Holds one therapist's profile read from JSON, with each field bound to its JSON key; dates,
 * timezone and availability stay plain strings, and none of these fields are nullable.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class TherapistInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("licenses")
    val licenses: List<String>,
    @SerializedName("type")
    val type: String,
    @SerializedName("imageURL")
    val imageURL: String,
    @SerializedName("publicDetails")
    val publicDetails: String,
    @SerializedName("psychologytodayProfileID")
    val psychologytodayProfileID: String,
    @SerializedName("firstClinicalLicenseDate")
    val firstClinicalLicenseDate: String,
    @SerializedName("businessHoursTimezone")
    val businessHoursTimezone: String,
    @SerializedName("availability")
    val availability: String
) {
    /**
     * This alias always returns imageURL. It is a getter with no backing field, so it is left out
     * of equals, hashCode, copy and Gson's field mapping.
     */
    val imageUrl: String get() = imageURL
}
