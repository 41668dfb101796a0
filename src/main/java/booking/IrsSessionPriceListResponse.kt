/*
 * Gson-mapped price list with one IrsSessionPriceInfo per session kind. populateSessionPrices
 * copies them into the shared IrsSessionPriceInfo.pricesByLength map, so it must run after parsing
 * and before code looks prices up by session length.
 */
package booking

import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment

data class IrsSessionPriceListResponse(
    @SerializedName("intro")
    val intro: IrsSessionPriceInfo,
    @SerializedName("therapy30")
    val therapy30: IrsSessionPriceInfo,
    @SerializedName("therapy45")
    val therapy45: IrsSessionPriceInfo,
    @SerializedName("therapy60")
    val therapy60: IrsSessionPriceInfo,
    @SerializedName("psych30")
    val psych30: IrsSessionPriceInfo,
    @SerializedName("psych60")
    val psych60: IrsSessionPriceInfo,
    @SerializedName("psych60eval")
    val psych60Eval: IrsSessionPriceInfo
) {
    /**
     * Writes six fixed keys, replacing any earlier entry for each, so calling it with a newer
     * response overwrites those prices.
     */
    fun populateSessionPrices() {
        val map = IrsSessionPriceInfo.pricesByLength
        // The intro price is stored under the 10-minute therapy length.
        map[IrsSessionLengthFragment.SessionLength.Therapy10Min] = intro
        map[IrsSessionLengthFragment.SessionLength.Therapy30Min] = therapy30
        map[IrsSessionLengthFragment.SessionLength.Therapy45Min] = therapy45
        map[IrsSessionLengthFragment.SessionLength.Therapy60Min] = therapy60
        map[IrsSessionLengthFragment.SessionLength.Psychiatry30Min] = psych30
        map[IrsSessionLengthFragment.SessionLength.Psychiatry60Min] = psych60
    }
}
