package app.chat.banner

import android.graphics.PointF
import android.graphics.Typeface
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.ClickHandler
import app.ui.animation.BannerManager.BannerType
import app.util.applyTypeface
import app.util.dpToPxInt
import app.util.color
import app.util.getString2
import app.util.setGone
import app.util.setMargins
import app.util.setRelativeMargins
import app.util.setVisible
import com.solretor.talkspaceapp.R
import kotlin.math.abs

class MultipleBannersHeaderHolder(parent: ViewGroup) :
    NotificationBannerHolder<BannerViewHolder.PendingTasksData>(parent) {

    companion object {
        const val viewType = 0
    }

    var isExpanded = false
    val expandImageView: AppCompatImageView = itemView.findViewById(R.id.expand_imageView)

    var animationProgress = 0F

    /** The header's expanded state under the name the banner manager and the click code read. */
    var expanded2: Boolean
        get() = isExpanded
        set(value) { isExpanded = value }

    override val bannerType = BannerType.MultipleBannersHeader
    /**
     * Both curves end at (1,1). For expansion, c.x=1.93, d.x=-3.36 and e.x=2.43 sum to 1.
     */
    val expandInterpolator = BezierInterpolator(0.81F, 0F, 0.5F, 0.98F)
    val collapseInterpolator = BezierInterpolator(0.77F, 0.01F, 0.7F, 0.68F)

    class BezierInterpolator(startX: Float, startY: Float, endX: Float, endY: Float) :
        Interpolator {
        val startPoint = PointF(startX, startY)
        val endPoint = PointF(endX, endY)
        val cCoefficient = PointF()
        val dCoefficient = PointF()
        val eCoefficient = PointF()

        init {
            // Only the x controls are checked; y values outside [0,1] let the curve overshoot.
            require((startPoint.x in 0F..1F)) { "startX value must be in the range [0, 1]" }
            require((endPoint.x in 0F..1F)) { "endX value must be in the range [0, 1]" }
        }

        override fun getInterpolation(time: Float): Float {
            //Input float is the time variable and must be between 0 and 1
            var progress = time
            //With the progress we search for the percentage for the y axis
            //This necessary because the progress is always on the x axis and
            //we need the proportion for the value of y
            var currentStep = 1
            // Newton iteration solves x(progress) = time. It starts from progress = time and runs
            // at most 13 steps.
            do {
                //Cubic bezier coefficients for x
                eCoefficient.x = 3 * startPoint.x
                dCoefficient.x = 3 * (endPoint.x - startPoint.x) - eCoefficient.x
                cCoefficient.x = 1 - eCoefficient.x - dCoefficient.x
                val xRatioPoint =
                    ((cCoefficient.x * progress + dCoefficient.x) * progress + eCoefficient.x) * progress

                //if xEstimatedValue < time ? search for a higher progress : search for lower progress
                val errorRatio = xRatioPoint - time
                // Stops once x is within 0.001 of time. Otherwise the 13-step result is used.
                if (abs(errorRatio) < 0.001)
                    break

                //Derivative of the x polynomial
                //Derivate by x: 3 * CCof * progress^2 + 2 * DCof * progress + ECof;
                val derivative =
                    (3 * cCoefficient.x * progress + 2 * dCoefficient.x) * progress + eCoefficient.x

                //Subtracting the error with the original progress we have a better estimate for the real progress
                progress -= errorRatio / derivative
                currentStep++
            } while (currentStep <= 13)

            //Cubic bezier coefficients for y
            eCoefficient.y = 3 * startPoint.y
            dCoefficient.y = 3 * (endPoint.y - startPoint.y) - eCoefficient.y
            cCoefficient.y = 1 - eCoefficient.y - dCoefficient.y
            // Example with the expand curve: c.y=-1.94, d.y=2.94, e.y=0 gives y=1 at progress 1.
            return ((cCoefficient.y * progress + dCoefficient.y) * progress + eCoefficient.y) * progress
        }
    }

    override fun bind(data: BannerViewHolder.PendingTasksData) {
        val marginTop = 30f.dpToPxInt()

        titleView.apply {
            // Shows pendingTaskCount minus one. For example, 4 gives 3.
            text = R.string.You_have_pending_tasks.getString2(data.pendingTaskCount - 1)
            setTextColor(color(R.color.solretor_green_deactivated))
            applyTypeface("sans-serif", Typeface.BOLD)
            textSize = 17f
            (layoutParams as? ConstraintLayout.LayoutParams)?.setRelativeMargins(top = marginTop)
        }

        // The shared simple-banner views are hidden, so only the title and expand arrow remain.
        iconImageView.setGone()
        actionView.setGone()
        descriptionView.setGone()
        closeImageView.setGone()

        expandImageView.apply {
            setVisible()
            // The arrow is set from isExpanded on every bind, so a rebound holder shows the
            // current state.
            rotation = if (isExpanded) -180F else 0F
        }

        itemView.setOnClickListener(ClickHandler(this))
    }

    fun bindPendingTasks(data: BannerViewHolder.PendingTasksData) = bind(data)
}
