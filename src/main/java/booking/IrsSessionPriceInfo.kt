/*
 * Gson-mapped price for one session length: display text, numeric price, credit minutes and a
 * psychiatry-only flag.
 */
package booking

import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment

data class IrsSessionPriceInfo(
    @SerializedName("priceText")
    val displayPrice: String,
    @SerializedName("price")
    val numericPrice: Int,
    @SerializedName("creditMinutes")
    val creditMinutes: Int,
    @SerializedName("isPsychOnly")
    val isPsychiatrySession: Boolean
) {
    val price: Int
        get() = numericPrice
    val priceText: String
        get() = displayPrice

    companion object {
        @JvmField
        val pricesByLength: HashMap<IrsSessionLengthFragment.SessionLength, IrsSessionPriceInfo> =
            HashMap()
    }
}
