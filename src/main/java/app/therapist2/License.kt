/*
 * Holds one therapist license as Gson reads it from JSON keys such as "id" and "countryAbb". It
 * can also be built field by field from an app.therapist.License, so older records carry into this
 * model.
 */
package app.therapist2

import com.google.gson.annotations.SerializedName

data class License(
    @SerializedName("country")
    val country: String,

    @SerializedName("countryAbb")
    val countryAbbreviation: String,

    @SerializedName("expirationDate")
    val expirationDate: String,

    @SerializedName("id")
    val licenseId: Int,

    @SerializedName("number")
    val number: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("stateAbb")
    val stateAbbreviation: String?,

    @SerializedName("type")
    val type: String,

    @SerializedName("typeDescription")
    val typeDescription: String,

    @SerializedName("typeId")
    val typeId: Int
) {
    /**
     * Copies every field unchanged; only the old id becomes licenseId, and stateAbbreviation may
     * stay null because it is nullable here.
     */
    constructor(oldLicense: app.therapist.License) : this(
        country = oldLicense.country,
        countryAbbreviation = oldLicense.countryAbbreviation,
        expirationDate = oldLicense.expirationDate,
        licenseId = oldLicense.id,
        number = oldLicense.number,
        state = oldLicense.state,
        stateAbbreviation = oldLicense.stateAbbreviation,
        type = oldLicense.type,
        typeDescription = oldLicense.typeDescription,
        typeId = oldLicense.typeId
    )

    /**
     * Lists values by position without property names, so reading a log needs the order used here.
     */
    override fun toString(): String =
        "License($country, $countryAbbreviation, $expirationDate, $licenseId, $number, $state, " +
            "$stateAbbreviation, $type, $typeDescription, $typeId)"
}
