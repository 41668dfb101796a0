package app.datetime

import com.google.gson.annotations.SerializedName

/**
 * The user's read-receipts setting: read from and written to /v3/clients/send-messages-receipts.
 */
data class AcksToggleResponse(
    @SerializedName("enabled")
    val enabled: Boolean
)
