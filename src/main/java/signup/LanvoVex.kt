/*
 * A Gson model for referral details: a required referrerID, with channel and platform null by
 * default.
 */
package signup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LanvoVex(
    @Expose
    @SerializedName("referrerID")
    var referrerId: String,

    @Expose
    @SerializedName("channel")
    var channel: String? = null,

    @Expose
    @SerializedName("platform")
    var platform: String? = null
)
