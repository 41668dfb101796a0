/*
 * Marks the shared notification banner layout as the PartnerInvite banner type, bound to
 * placeholder data.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager

class PartnerInviteBannerHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.PlaceholderData>(parent) {

    override val bannerType: BannerManager.BannerType = BannerManager.BannerType.PartnerInvite

    companion object {
        const val viewType: Int = 0
    }
}
