/*
 * A NotificationBannerHolder for IntroLvsReminderData that adds only the IntroLvsReminder banner
 * type and view type 0.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager.BannerType

class IntroLvsReminderHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.IntroLvsReminderData>(parent) {

    override val bannerType: BannerType = BannerType.IntroLvsReminder

    companion object {
        const val viewType = 0
    }
}
