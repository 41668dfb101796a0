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
 * @property card The card view to update elevation for
 * @property item The banner view holder item to update
 * @property host The banner manager instance
 */
public final class CardElevationFixedListener extends AnimatorListenerAdapter {
    /**
     * Unlike the conditional listeners, elevation is always 12dp here, whatever the banner counts.
     */
    public final BannerManager host;
    public final View view;
    public final CardView card;
    public final BannerViewHolder<?> item;

    public CardElevationFixedListener(BannerManager host, View view, CardView card, BannerViewHolder<?> item) {
        this.host = host;
        this.view = view;
        this.card = card;
        this.item = item;
    }

    /**
     * Also runs when the animation is cancelled, so the item always ends unexpanded at scale 1.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset scale to normal
        BannerManager.applyScale(host, view, 1f);

        // Set fixed card elevation on animation end
        card.setCardElevation(AppExtensionsKt.dpToPx(12f));

        // Mark item as not expanded
        item.expanded = false;
    }
}
