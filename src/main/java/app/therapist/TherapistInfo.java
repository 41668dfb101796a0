/*
 * Holds a therapist's descriptive data from JSON, mapping snake_case and camelCase keys onto
 * camelCase fields through SerializedName. It nests BusinessHours and BusinessDays, so equality
 * and hash reach down into availability blocks, time off and weekday values. equals and hashCode
 * cover the same fourteen fields, which keeps equal objects' hashes equal.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TherapistInfo {

    @SerializedName("public_details")
    public String publicDetails;

    @SerializedName("psychologyTodayLink")
    public String psychologyTodayLink;

    /**
     * Dates and timestamps here are kept as raw strings. Nothing in this class parses them.
     */
    @SerializedName("first_clinical_license_date")
    public String firstClinicalLicenseDate;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("businessHours")
    public BusinessHours businessHours;

    @SerializedName("joinedYearsAgo")
    public Integer joinedYearsAgo;

    @SerializedName("joinedMonthsAgo")
    public Integer joinedMonthsAgo;

    @SerializedName("psychologyTodayId")
    public String psychologyTodayId;

    @SerializedName("therapist_type")
    public String therapistType;

    @SerializedName("yearsInPractice")
    public Integer yearsInPractice;

    @SerializedName("paidUsers")
    public Integer paidUsers;

    @SerializedName("businessDays")
    public BusinessDays businessDays;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TherapistInfo info = (TherapistInfo) o;

        // Comparison is field by field with null matching only null. The nested businessHours and
        // businessDays use their own value equality.
        return Objects.equals(publicDetails, info.publicDetails)
                && Objects.equals(psychologyTodayLink, info.psychologyTodayLink)
                && Objects.equals(firstClinicalLicenseDate, info.firstClinicalLicenseDate)
                && Objects.equals(firstName, info.firstName)
                && Objects.equals(lastName, info.lastName)
                && Objects.equals(createdAt, info.createdAt)
                && Objects.equals(businessHours, info.businessHours)
                && Objects.equals(joinedYearsAgo, info.joinedYearsAgo)
                && Objects.equals(joinedMonthsAgo, info.joinedMonthsAgo)
                && Objects.equals(psychologyTodayId, info.psychologyTodayId)
                && Objects.equals(therapistType, info.therapistType)
                && Objects.equals(yearsInPractice, info.yearsInPractice)
                && Objects.equals(paidUsers, info.paidUsers)
                && Objects.equals(businessDays, info.businessDays);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the fields in declaration order. Reordering the arguments changes the
        // hash values but not consistency with equals.
        return Objects.hash(
                publicDetails,
                psychologyTodayLink,
                firstClinicalLicenseDate,
                firstName,
                lastName,
                createdAt,
                businessHours,
                joinedYearsAgo,
                joinedMonthsAgo,
                psychologyTodayId,
                therapistType,
                yearsInPractice,
                paidUsers,
                businessDays
        );
    }

    @Override
    public String toString() {
        // The labels "Info" and "psychologyTodayProfileLink" differ from the class and field
        // names. Output text cannot be matched back to field names one to one.
        return "Info{" +
                "publicDetails='" + publicDetails + '\'' +
                ", psychologyTodayProfileLink='" + psychologyTodayLink + '\'' +
                ", firstClinicalLicenseDate='" + firstClinicalLicenseDate + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", businessHours=" + businessHours +
                ", joinedYearsAgo=" + joinedYearsAgo +
                ", joinedMonthsAgo=" + joinedMonthsAgo +
                ", psychologyTodayId='" + psychologyTodayId + '\'' +
                ", therapistType='" + therapistType + '\'' +
                ", yearsInPractice=" + yearsInPractice +
                ", paidUsers=" + paidUsers +
                ", businessDays=" + businessDays +
                '}';
    }
}
