/*
 * Turns a room id and offer details into an offer-route deeplink. It fills that route's purchase
 * data in place and wraps the route in a PathRoute.
 */
package app.deeplink2

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink
import app.deeplink.OfferPurchaseData
import app.deeplink.PathRoute

class GoToOfferBlock(
  private val roomId: Long,
  private val offerId: Long,
  private val couponCode: String?,
  private val discountPercent: Int
) : Function1<DashboardDeeplinkFactory, Deeplink> {
  override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
    val deeplink = factory.createChatroomDeeplink(roomId).createOfferRoute()
    // The as-cast throws if the offer route carries anything other than OfferPurchaseData.
    val offerData = deeplink.deeplinkData as OfferPurchaseData
    offerData.offerId = offerId
    offerData.coupon = couponCode
    offerData.discount = discountPercent
    return PathRoute(deeplink.deeplink, deeplink.deeplinkData)
  }
}
