package deeplink

import app.deeplink.AppComponent
import app.deeplink.BrazeActionType
import app.deeplink.DeepLinkData
import app.deeplink.Deeplink
import app.deeplink.DeeplinksPackage
import app.deeplink.OfferPurchaseData

/** The stored deep-link route as a screen reads it: what comes after it, its action and data. */
class DeepLinkManager(private val store: DeeplinksPackage = AppComponent().navigationStore) {

    /** The screen after [screen] on the route, or null when [screen] is the last one. */
    fun pendingPathFor(screen: DeepLinkScreen): DeepLinkScreen? = store.getNextScreen(screen)

    /** The action the route asks of [screen], or null. */
    fun pendingActionFor(screen: DeepLinkScreen): DeepLinkAction? = when (store.findAction(screen)) {
        BrazeActionType.Chat -> DeepLinkAction.RoomIntro
        BrazeActionType.Offer -> DeepLinkAction.Offer
        BrazeActionType.Feedback -> DeepLinkAction.Feedback
        null -> null
    }

    /** The route's data; an offer's comes as an [OfferPayload]. */
    fun actionPayload(): Any? {
        val data = store.getData<DeepLinkData>()
        return if (data is OfferPurchaseData) {
            OfferPayload(data.offerId, data.planId, data.coupon, data.discount)
        } else {
            data
        }
    }

    fun pendingDeepLink(): Deeplink? = store.getRoute()

    /** Stores [deeplink] as the route; null clears it. */
    fun setPendingDeepLink(deeplink: Deeplink?) = store.setRoute(deeplink)
}
