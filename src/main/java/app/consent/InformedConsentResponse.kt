/*
 * Gson model of a consent reply: both Boolean flags are required, the three nullable IDs default
 * to null, and @JvmOverloads lets Java callers omit trailing defaulted arguments.
 */
package app.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InformedConsentResponse @JvmOverloads constructor(
    @Expose
    @SerializedName("informedConsentID")
    val informedConsentID: Int? = null,
    @Expose
    @SerializedName("roomID")
    val roomID: Int? = null,
    @Expose
    @SerializedName("shouldSignConsent")
    val shouldSignConsent: Boolean,
    @Expose
    @SerializedName("showProviderInfo")
    val showProviderInfo: Boolean,
    @Expose
    @SerializedName("therapistID")
    val therapistID: Int? = null
)
