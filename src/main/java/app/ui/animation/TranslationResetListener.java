package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.Iterator;

import app.chat.banner.BannerViewHolder;

/**
 * Animator listener that sets the final translation of a view and clears the expanded flag
 * of all banner view holders.
 *
 * @property view The view to reset translation on
 * @property translationY The final Y translation value
 * @property owner The banner manager instance
 */
public final class TranslationResetListener extends AnimatorListenerAdapter {
    public final View view;
    public final float translationY;
    public final BannerManager owner;

    public TranslationResetListener(View view, float translationY, BannerManager owner) {
        this.view = view;
        this.translationY = translationY;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the animation is cancelled, so the view ends at translationY either way.
        view.setTranslationY(translationY);

        // Reset expanded state for all banner view holders
        Iterator<BannerViewHolder<?>> iterator = owner.bannerViewHolderList.iterator();
        // Clears every holder in the owner's list, not only the one animated; an empty list leaves
        // nothing to reset.
        while (iterator.hasNext()) {
            BannerViewHolder<?> bannerViewHolder = iterator.next();
            bannerViewHolder.expanded = false;
        }
    }
}
