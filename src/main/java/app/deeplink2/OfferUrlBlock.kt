/*
 * Maps an offer name in a URL's query to an offer-route deeplink. An offer route is built for room
 * 0, and its OfferPurchaseData gets a fixed offer id. The maintenance-therapy names also get plan
 * id 8. The route is then wrapped in a PathRoute.
 */
package app.deeplink2

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink
import app.deeplink.OfferPurchaseData
import app.deeplink.PathRoute

class OfferUrlBlock(private val url: String) : Function1<DashboardDeeplinkFactory, Deeplink> {
	override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
		// The route is created before any name is matched, and its data is changed in place. The
		// cast in each branch therefore assumes createOfferRoute yields OfferPurchaseData, and it
		// throws otherwise.
		var deepLink = factory.createChatroomDeeplink(0).createOfferRoute()
		// Branches are tested in order with plain substring checks, so the first name found
		// anywhere in the URL wins. Further text may follow the name: "?offer=liveTalk&x=1" still
		// sets offer id 48.
		return when {
			url.contains("?offer=plusMonthly") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 50L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=plusPremium") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 49L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=liveTalk") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 48L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=coupleTherapy") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 46L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			// The seven maintenance-therapy names, suffixed Sun through Sat, all share plan id 8
			// and differ only in offer id, which runs from 4 to 10.
			url.contains("?offer=maintenanceTherapySun") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 4L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapyMon") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 5L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapyTue") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 6L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapyWed") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 7L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapyThu") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 8L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapyFri") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 9L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=maintenanceTherapySat") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 10L
				(deepLink.deeplinkData as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			url.contains("?offer=liveVideoSession") -> {
				(deepLink.deeplinkData as OfferPurchaseData).offerId = 31L
				PathRoute(deepLink.deeplink, deepLink.deeplinkData)
			}
			else -> factory
		}
	}
}
