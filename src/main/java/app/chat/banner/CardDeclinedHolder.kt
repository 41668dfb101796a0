package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager.BannerType

/**
 * ViewHolder for displaying banners when a payment card has been declined.
 */
class CardDeclinedHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.CardDeclinedData>(parent) {

    /**
     * CardDeclinedData has no fields, so every card-declined banner is bound the same way.
     */
    override val bannerType = BannerType.CardDeclined

    companion object {
        const val viewType = 0
    }
}
