/*
 * A Gson payload for the sign-up flow: an optional registration URL and optional referral details.
 * The body also declares fixed funnelVariation and roomType values that Gson serializes on every
 * instance.
 */
package signup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FlowData(
    @Expose
    @SerializedName("registrationUrl")
    val registrationUrl: String? = null,

    @Expose
    @SerializedName("lanvoVex")
    val lanvoVex: LanvoVex? = null
) {
    // Serialized by Gson, but not part of equals/hashCode/toString

    @Expose
    @SerializedName("funnelVariation")
    private val funnelVariation: String = "direct"

    @Expose
    @SerializedName("roomType")
    private val roomType: String = "privateRoom"
}
