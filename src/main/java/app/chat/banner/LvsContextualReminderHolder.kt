/*
 * A NotificationBannerHolder bound to LvsContextualReminderData that adds only the
 * LvsContextualReminder banner type and a view type constant of 0.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager.BannerType

/**
 * ViewHolder for the LVS contextual reminder banner.
 */
class LvsContextualReminderHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.LvsContextualReminderData>(parent) {

    override val bannerType: BannerType = BannerType.LvsContextualReminder

    companion object {
        const val viewType = 0
    }
}
