/*
 * Drives one of two animations from a ValueAnimator callback, and the constructor used decides
 * which one. Built with a holder and layout params, each frame writes the animator's current Int
 * value as the height of the survey card's container. Built with an item view and an animator,
 * each frame moves the view vertically according to the captured animator's progress.
 */
package app.animation2

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.dralalio.model.UpcomingSurveyViewHolder
import app.util.dpToPx
import com.solretor.talkspaceapp.R

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    private val itemView: View?

    private val animator: ValueAnimator?

    private val holder: UpcomingSurveyViewHolder?

    private val params: ViewGroup.LayoutParams?

    constructor(itemView: View, animator: ValueAnimator) {
        this.itemView = itemView
        this.animator = animator
        this.holder = null
        this.params = null
    }

    constructor(holder: UpcomingSurveyViewHolder, params: ViewGroup.LayoutParams) {
        this.itemView = null
        this.animator = null
        this.holder = holder
        this.params = params
    }

    /**
     * In item mode the offset is -90 dp (converted to px) at fraction 0, -45 dp at 0.5 and 0 at
     * fraction 1.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (holder != null) {
            // The `!!` depends on the constructor pairing, since params is set exactly when holder
            // is.
            params!!.height = animation.animatedValue as Int
            // Assigning the params back is needed for the view to lay itself out again; changing
            // the height field alone would not resize it.
            holder.expandableView.layoutParams = params
        } else {
            // slides the item down into place as the captured animator runs
            itemView!!.translationY = (animator!!.animatedFraction * 90.0f - 90.0f).dpToPx()
        }
    }
}

/** The survey card's container, whose height the holder mode animates. */
private val UpcomingSurveyViewHolder.expandableView: View
    get() = itemView.findViewById(R.id.cpv_container)
