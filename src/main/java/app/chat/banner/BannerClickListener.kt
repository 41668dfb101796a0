package app.chat.banner

import android.view.View
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink

/**
 * Tap on a session banner (last session, intro live session, live-session reminder): opens the
 * room's in-room scheduler through the app's route store. Like the other banner taps, it acts only
 * while the stack is not animating, and reports the tap to the chat room.
 */
class BannerClickListener private constructor(
    private val holder: BannerViewHolder<*>,
    private val route: (DashboardDeeplinkFactory) -> Deeplink?
) : View.OnClickListener {

    constructor(holder: BehavioralHealthHolder, data: BannerViewHolder.LastSessionData) :
            this(holder, { factory ->
                holder.chatRoomFragment?.let {
                    factory.createChatroomDeeplink(it.roomId.toLong()).createRoomPackage().createInRoomScheduler()
                }
            })

    constructor(holder: IntroLvsReminderHolder, data: BannerViewHolder.IntroLvsReminderData) :
            this(holder, IntroLvsReminderLambda(data))

    constructor(holder: LvsContextualReminderHolder, data: BannerViewHolder.LvsContextualReminderData) :
            this(holder, LvsContextualReminderLambda(data))

    override fun onClick(v: View?) {
        if (!holder.expanded) {
            holder.chatRoomFragment?.let { fragment ->
                AppComponent().navigationStore.setRoute(route(DashboardDeeplinkFactory()))
                fragment.onBannerClicked(holder.bannerType)
            }
        }
    }
}
