/*
 * Gives a function that asks the factory it receives for a web-view deeplink built from the stored
 * text.
 */
package app.deeplink2

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink

class TextSetBlock(private val text: String) :
    Function1<DashboardDeeplinkFactory, Deeplink> {
	override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
		return factory.createWebViewDeeplink(text)
	}
}
