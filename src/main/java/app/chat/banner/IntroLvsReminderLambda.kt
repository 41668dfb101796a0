/*
 * Turns a factory into a deeplink by chaining a chat room link at the banner's start time, a room
 * package and the in-room scheduler.
 */
package app.chat.banner

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink

class IntroLvsReminderLambda(
    private val banner: BannerViewHolder.IntroLvsReminderData
) : (DashboardDeeplinkFactory) -> Deeplink {
    override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
        return factory.createChatroomDeeplink(banner.startTime).createRoomPackage().createInRoomScheduler()
    }
}
