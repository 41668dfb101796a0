package token

import com.google.gson.annotations.SerializedName

/** The signed JWT the backend issues so the support desk knows the signed-in user. */
data class ZendeskTokenResponse(
    @SerializedName("token")
    var token: String = ""
)
