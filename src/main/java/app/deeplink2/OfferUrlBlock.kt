package app.deeplink2

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink
import app.deeplink.OfferPurchaseData
import app.deeplink.PathRoute

class OfferUrlBlock(private val url: String) : Function1<DashboardDeeplinkFactory, Deeplink> {
	override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
		var deepLink = factory.createChatroomDeeplink(0).withOfferPurchase()
		return when {
			url.contains("?offer=plusMonthly") -> {
				(deepLink.path as OfferPurchaseData).offerId = 50L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=plusPremium") -> {
				(deepLink.path as OfferPurchaseData).offerId = 49L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=liveTalk") -> {
				(deepLink.path as OfferPurchaseData).offerId = 48L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=coupleTherapy") -> {
				(deepLink.path as OfferPurchaseData).offerId = 46L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapySun") -> {
				(deepLink.path as OfferPurchaseData).offerId = 4L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapyMon") -> {
				(deepLink.path as OfferPurchaseData).offerId = 5L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapyTue") -> {
				(deepLink.path as OfferPurchaseData).offerId = 6L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapyWed") -> {
				(deepLink.path as OfferPurchaseData).offerId = 7L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapyThu") -> {
				(deepLink.path as OfferPurchaseData).offerId = 8L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapyFri") -> {
				(deepLink.path as OfferPurchaseData).offerId = 9L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=maintenanceTherapySat") -> {
				(deepLink.path as OfferPurchaseData).offerId = 10L
				(deepLink.path as OfferPurchaseData).planId = 8L
				PathRoute(deepLink.host, deepLink.path)
			}
			url.contains("?offer=liveVideoSession") -> {
				(deepLink.path as OfferPurchaseData).offerId = 31L
				PathRoute(deepLink.host, deepLink.path)
			}
			else -> factory
		}
	}
}
