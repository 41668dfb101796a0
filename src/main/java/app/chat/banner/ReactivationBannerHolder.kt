/*
 * Reuses the shared notification banner layout for the Reactivation banner type, bound to
 * ReactivationData.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager

class ReactivationBannerHolder(parent: ViewGroup):
    NotificationBannerHolder<BannerViewHolder.ReactivationData>(parent) {

    override val bannerType: BannerManager.BannerType = BannerManager.BannerType.Reactivation

    companion object {
        const val viewType: Int = 0
    }

}
