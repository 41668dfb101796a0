package app.deeplink

import com.google.gson.annotations.SerializedName

/**
 * Deeplink data for an offer action
 * @property [discount] - Discount available for [coupon]
 */
class OfferPurchaseData(
    chatRoomData: ChatRoomData,
    offerId: Long,
    planId: Long? = null,
    coupon: String? = null,
    discount: Int = 0
) : ChatRoomData(chatRoomData.roomId){
    /**
     * These names are the JSON keys read back when getRoute decodes data for an Offer action.
     */
    @SerializedName("offerId")
    var offerId = offerId

    @SerializedName("planId")
    var planId: Long? = planId

    @SerializedName("coupon")
    var coupon: String? = coupon

    @SerializedName("discount")
    var discount = discount
}
