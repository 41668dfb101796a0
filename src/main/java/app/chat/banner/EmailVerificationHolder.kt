/*
 * A NotificationBannerHolder bound to EmailVerificationData that adds only the EmailVerification
 * banner type and a view type constant of 0.
 */
package app.chat.banner

import android.view.ViewGroup
import app.ui.animation.BannerManager.BannerType

/**
 * Email verification banner holder.
 */
class EmailVerificationHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.EmailVerificationData>(parent) {

    override val bannerType: BannerType = BannerType.EmailVerification

    companion object {
        const val viewType = 0
    }
}
