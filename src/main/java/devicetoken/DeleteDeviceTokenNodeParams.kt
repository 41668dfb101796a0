package devicetoken

import com.google.gson.annotations.SerializedName

/**
 * {
 *   "deviceToken": "<device-token>"
 * }
 */
data class DeleteDeviceTokenNodeParams(
    @SerializedName("deviceToken")
    private var deviceToken: String
)
