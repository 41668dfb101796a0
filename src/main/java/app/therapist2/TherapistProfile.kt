/*
 * Converts an app.therapist.TherapistProfile into this Gson-mapped profile, computing each
 * property once from the old profile when the object is built. Expertise, info and licenses are
 * rebuilt through their own converting constructors. Missing values become empty strings, zero or
 * a default TherapistInfo, but expertise, videoUrl and licenses may stay null. Availability is
 * never taken from the old profile and stays null. Equality and hashing cover the same eight
 * values, so two profiles converted from matching data compare equal.
 */
package app.therapist2

import com.google.gson.annotations.SerializedName

class TherapistProfile(oldTherapistProfile: app.therapist.TherapistProfile) {
    @SerializedName("availability")
    private val availability: Availability? = null

    @SerializedName("bestMatch")
    private val bestMatch: Boolean = oldTherapistProfile.bestMatch

    @SerializedName("expertise")
    val expertise: Expertise? = oldTherapistProfile.expertise?.let { Expertise(it) }

    /**
     * A null image URL becomes an empty string, so imageUrl is never null.
     */
    @SerializedName("imageURL")
    val imageUrl: String = oldTherapistProfile.imageURL ?: ""

    @SerializedName("info")
    val therapistInfo: TherapistInfo = oldTherapistProfile.info?.let {
        // Missing nullable values fall back to empty strings or zero, and `monthsInPractice` is
        // always 0 here.
        TherapistInfo(
            businessDays = BusinessDays(it.businessDays),
            businessHours = BusinessHours(it.businessHours),
            createdAt = it.createdAt,
            monthsInPractice = 0,
            firstClinicalLicenseDate = it.firstClinicalLicenseDate ?: "",
            firstName = it.firstName ?: "",
            joinedMonthsAgo = it.joinedMonthsAgo ?: 0,
            joinedYearsAgo = it.joinedYearsAgo ?: 0,
            lastName = it.lastName ?: "",
            paidUsers = it.paidUsers ?: 0,
            psychologyTodayProfileId = it.psychologyTodayId ?: "",
            psychologyTodayLink = it.psychologyTodayLink ?: "",
            publicDetails = it.publicDetails ?: "",
            therapistType = it.therapistType ?: "",
            yearsInPractice = it.yearsInPractice ?: 0
        )
    } ?: TherapistInfo()

    /** The same info, under the name the cards read it by. */
    val info: TherapistInfo get() = therapistInfo

    /**
     * Kept nullable; getLicenses turns null into an empty list for callers.
     */
    @SerializedName("licenses")
    private val licenses: List<License>? = oldTherapistProfile.licenses?.map { License(it) }

    @SerializedName("therapistId")
    val therapistId: Int = oldTherapistProfile.therapistId

    @SerializedName("videoURL")
    val videoUrl: String? = oldTherapistProfile.videoURL

    /**
     * Returns info as is, which already falls back to a default TherapistInfo when the old profile
     * had no info.
     */
    fun getInfoOrDefault(): TherapistInfo {
        return (info ?: TherapistInfo())
    }

    /**
     * Hands back a new ArrayList on each call, so callers can change it without touching this
     * profile's list.
     */
    fun getLicenses(): ArrayList<License> {
        if (licenses != null) {
            return ArrayList(licenses)
        } else {
            return arrayListOf()
        }
    }

    override fun toString(): String =
        "TherapistProfile($availability, isBestMatch=$bestMatch, $expertise, imageUrl=$imageUrl," +
            " $info, $licenses, therapistId=$therapistId, videoUrl=$videoUrl)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.therapist2.TherapistProfile) return false
        if (availability != other.availability) return false
        if (bestMatch != other.bestMatch) return false
        if (expertise != other.expertise) return false
        if (imageUrl != other.imageUrl) return false
        if (info != other.info) return false
        if (licenses != other.licenses) return false
        if (therapistId != other.therapistId) return false
        if (videoUrl != other.videoUrl) return false
        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with multiplier 31. For example, null
     * availability gives 0, then bestMatch true gives 31*0+1 = 1.
     */
    override fun hashCode(): Int {
        var result = availability?.hashCode() ?: 0
        result = 31 * result + (if (bestMatch) 1 else 0)
        result = 31 * result + (expertise?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (licenses?.hashCode() ?: 0)
        result = 31 * result + therapistId
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        return result
    }
}
