package app.chat.banner

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink

/**
 * Lambda that creates a deeplink for the LVS contextual reminder banner.
 */
class LvsContextualReminderLambda(
    private val banner: BannerViewHolder.LvsContextualReminderData
) : (DashboardDeeplinkFactory) -> Deeplink {
    override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
        // The chat room link carries reminderTimestamp. As in IntroLvsReminderLambda, the second
        // build() yields the Deeplink.
        return factory.createChatroomDeeplink(banner.reminderTimestamp).createRoomPackage().createInRoomScheduler()
    }
}
