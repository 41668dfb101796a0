package app.deeplink

import com.google.gson.annotations.SerializedName

/**
 * Data entity holding Braze data as a JSON string.
 */
class BrazeDataEntity (
    @SerializedName("brazeDataJson")
    val brazeDataJson: String
) : DeepLinkData()
