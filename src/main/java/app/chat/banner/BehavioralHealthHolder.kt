/*
 * A NotificationBannerHolder bound to LastSessionData that adds only the BehavioralHealth banner
 * type and a view type constant of 0.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager.BannerType

/**
 * ViewHolder for displaying behavioral health-related banners.
 */
class BehavioralHealthHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.LastSessionData>(parent) {

    override val bannerType = BannerType.BehavioralHealth

    companion object {
        const val viewType = 0
    }
}
