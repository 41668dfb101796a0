package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.chat.banner.BannerViewHolder;
import app.util.AppExtensionsKt;

/**
 * Animator listener that handles resetting scale and updating card elevation on animation end.
 *
 * @property view The view whose scale will be reset
 * @property item The banner view holder item to update
 * @property card The card view to update elevation for
 * @property host The banner manager instance
 */
public final class CardElevationEndListener extends AnimatorListenerAdapter {
    public final BannerManager host;
    public final View view;
    public final CardView card;
    public final BannerViewHolder<?> item;

    public CardElevationEndListener(BannerManager host, View view, CardView card, BannerViewHolder<?> item) {
        this.host = host;
        this.view = view;
        this.card = card;
        this.item = item;
    }

    /**
     * Also runs on cancel, so scale, elevation and the expanded flag are restored whether or not
     * the animation finished.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // True only when getBannerCount exceeds getAdjustedBannerCount; equal counts give the 12dp
        // elevation, not 0.
        boolean hasMoreBanners = host.getBannerCount() > host.getAdjustedBannerCount();

        // Reset scale to normal
        BannerManager.applyScale(host, view, 1f);

        // Update card elevation based on whether there are more banners
        card.setCardElevation(
                hasMoreBanners ? 0f : AppExtensionsKt.dpToPx(12f)
        );

        // Mark item as not expanded
        item.expanded = false;
    }
}
