/*
 * A Gson model that sends the chosen country and state codes, both nullable.
 */
package signup

import com.google.gson.annotations.SerializedName

data class CustomerInformation(
    @SerializedName("country")
    val countryCode: String?,
    @SerializedName("state")
    val stateCode: String?
)
