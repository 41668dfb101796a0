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
 * @property item The banner view holder item to update
 * @property host The banner manager instance
 * @property card The card view to update elevation for
 * @property view The view whose scale will be reset
 */
public final class CardElevationConditionalListener extends AnimatorListenerAdapter {
    public final BannerManager host;
    public final View view;
    public final CardView card;
    public final BannerViewHolder<?> item;

    public CardElevationConditionalListener(BannerManager host, View view, CardView card, BannerViewHolder<?> item) {
        this.host = host;
        this.view = view;
        this.card = card;
        this.item = item;
    }

    /**
     * Also runs on cancel. Unlike CardElevationEndListener, the counts are read after the scale
     * reset, and both 0 and 12 pass through dpToPx.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset scale to normal
        BannerManager.applyScale(host, view, 1f);

        // True only when getBannerCount exceeds getAdjustedBannerCount; equal counts give 12dp.
        boolean hasMoreBanners = host.getBannerCount() > host.getAdjustedBannerCount();

        // Update card elevation based on whether there are more banners
        card.setCardElevation(
                AppExtensionsKt.dpToPx(hasMoreBanners ? 0f : 12f)
        );

        // Mark item as not expanded
        item.expanded = false;
    }
}
