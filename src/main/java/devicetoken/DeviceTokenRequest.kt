package devicetoken

import com.google.gson.annotations.SerializedName

/** Body of POST v2/deviceTokens: this device's push token for a user. */
data class DeviceTokenRequest(
    @SerializedName("userID")
    val userId: Int,
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("isActive")
    val isActive: Boolean
)
