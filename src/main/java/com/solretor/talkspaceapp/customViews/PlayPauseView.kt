/*
 * Draws a filled two-part icon that morphs between the state setToPause sets (progress 0) and the
 * one setToPlay sets (progress 1), turned by 0 or 90 degrees about the view's centre. onLayout
 * derives the key coordinates from the view size, updatePath interpolates each outline point from
 * those coordinates and progress and rebuilds the path, and onDraw only rotates and fills it.
 * setToPlay and setToPause either jump straight to an end state or animate from the current
 * progress, with the playing flag making repeated animated calls no-ops.
 */
package com.solretor.talkspaceapp.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.ui.selection.PlayPauseAnimationListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import morph.MorphMath.interpolate
import kotlin.math.min

class PlayPauseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr, 0) {

    private var animator: ValueAnimator? = null
    /**
     * Animators start from the current value, so reversing mid-animation continues from the partly
     * morphed shape.
     */
    internal var progress: Float = DEFAULT_STATE.toFloat()
    private var playing = false

    private val path = Path()
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val leftBar = MorphPoints()
    private val rightBar = MorphPoints()

    /**
     * Until the first layout with a size change, updatePath works with these initial values.
     */
    private var centerX: Float = 10f
    private var centerY: Float = 10f

    private var leftEdge: Float = 10f
    private var topEdge: Float = 10f
    private var midLeft: Float = 10f
    private var bottomEdge: Float = 10f
    private var rightInnerEdge: Float = 10f
    private var rightTop: Float = 10f
    private var rightEdge: Float = 10f
    private var rightBottom: Float = 10f
    private var leftBarX: Float = 10f
    private var centerPivotX: Float = 10f
    private var rightBarX: Float = 10f
    private var triangleRight: Float = 10f

    /**
     * onDraw applies iconRotation; pendingRotation keeps the same value and decides which way
     * onAnimationEnd toggles.
     */
    internal var iconRotation: Float = 0f
    internal var pendingRotation: Float = 0f

    inner class MorphPoints {
        val first: PointF = PointF(0f, 0f)
        val second: PointF = PointF(0f, 0f)
        val third: PointF = PointF(0f, 0f)
        val fourth: PointF = PointF(0f, 0f)
    }

    // Rebuilds the icon path for the current morph progress
    internal fun updatePath() {
        // Only x coordinates are interpolated; y values stay on the top and bottom edges, so the
        // morph is purely horizontal.
        leftBar.first.set(interpolate(centerPivotX, leftEdge, progress, leftEdge), topEdge)
        val mid = interpolate(centerPivotX, midLeft, progress, midLeft)
        leftBar.second.set(mid, topEdge)
        leftBar.third.set(interpolate(leftBarX, leftEdge, progress, leftEdge), bottomEdge)
        leftBar.fourth.set(mid, bottomEdge)

        val rightLeft = interpolate(rightBarX, rightInnerEdge, progress, rightInnerEdge)
        rightBar.first.set(rightLeft, rightTop)
        rightBar.second.set(interpolate(rightBarX, rightEdge, progress, rightEdge), rightTop)
        rightBar.third.set(rightLeft, rightBottom)
        rightBar.fourth.set(interpolate(triangleRight, rightEdge, progress, rightEdge), rightBottom)

        // Points are joined first, second, fourth, third to go round each outline; the left
        // contour is not closed explicitly, but filling closes it.
        path.reset()
        path.moveTo(leftBar.first.x, leftBar.first.y)
        path.lineTo(leftBar.second.x, leftBar.second.y)
        path.lineTo(leftBar.fourth.x, leftBar.fourth.y)
        path.lineTo(leftBar.third.x, leftBar.third.y)

        path.moveTo(rightBar.first.x, rightBar.first.y)
        path.lineTo(rightBar.second.x, rightBar.second.y)
        path.lineTo(rightBar.fourth.x, rightBar.fourth.y)
        path.lineTo(rightBar.third.x, rightBar.third.y)
        path.close()

        // Every rebuild requests a redraw, so changing progress and calling this is enough to
        // repaint.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(iconRotation, centerX, centerY)
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Example: a 100 by 200 view gives dim 40 and gap 16, centre (50,100), left 30, right
            // 70, top 80, bottom 120, midLeft 46, rightInnerEdge 54.
            val dim = (min(width.toFloat(), height.toFloat()) * DRAWABLE_HEIGHT_RATIO)
            val gap = (dim * BAR_GAP_RATIO)

            centerX = width / DIVISOR_TWO
            centerY = height / DIVISOR_TWO

            leftEdge = centerX - (dim / DIVISOR_TWO)
            topEdge = centerY - (dim / DIVISOR_TWO)
            midLeft = leftEdge + gap
            bottomEdge = topEdge + dim
            rightEdge = centerX + (dim / DIVISOR_TWO)
            rightInnerEdge = rightEdge - gap
            rightTop = topEdge
            rightBottom = bottomEdge

            leftBarX = leftEdge
            centerPivotX = centerX
            rightBarX = centerX
            triangleRight = rightEdge

            updatePath()
        }
    }

    fun setIconColorInt(@ColorInt colorInt: Int) {
        paint.color = colorInt
        invalidate()
    }

    fun setToPause(animated: Boolean) {
        // Non-animated calls reset everything and cancel any running animation, even when already
        // paused.
        if (!animated) {
            pendingRotation = 0f
            iconRotation = 0f
            playing = false
            animator?.cancel()
            animator = null
            progress = DEFAULT_STATE.toFloat()
            updatePath()
            return
        }
        // Already paused or animating toward pause, so no new animation starts.
        if (!playing) {
            return
        }
        // The flag flips before the animation runs, so another animated call during it returns
        // early.
        playing = false
        animator?.cancel()
        animator = null
        animator = ValueAnimator.ofFloat(progress, DEFAULT_STATE.toFloat())
        animator?.run {
            duration = ANIMATION_DURATION_MILLIS
            // The update listener receives this view, the animator and target flag 0.
            addUpdateListener(PlayPauseAnimationListener(this@PlayPauseView, this, 0))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after cancel, so a cancelled animation
                    // toggles the rotation too; each end flips it between 0 and 90 rather than
                    // setting a fixed value.
                    if (pendingRotation >= 90f) {
                        pendingRotation = 0f
                        iconRotation = 0f
                    } else {
                        pendingRotation = 90f
                        iconRotation = 90f
                    }
                }
            })
            start()
        }
    }

    fun setToPlay(animated: Boolean) {
        if (!animated) {
            playing = true
            animator?.cancel()
            animator = null
            progress = 1f
            iconRotation = 90f
            pendingRotation = 90f
            updatePath()
            return
        }
        if (playing) {
            return
        }
        playing = true
        animator?.cancel()
        animator = null
        animator = ValueAnimator.ofFloat(progress, 1f)
        animator?.run {
            duration = ANIMATION_DURATION_MILLIS
            // Same setup as setToPause, with end value 1 and target flag 1.
            addUpdateListener(PlayPauseAnimationListener(this@PlayPauseView, this, 1))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (pendingRotation >= 90f) {
                        pendingRotation = 0f
                        iconRotation = 0f
                    } else {
                        pendingRotation = 90f
                        iconRotation = 90f
                    }
                }
            })
            start()
        }
    }

    companion object {
        private const val DEFAULT_STATE = 0
        private const val ANIMATION_DURATION_MILLIS = 200L
        private const val DRAWABLE_HEIGHT_RATIO = 0.4f
        private const val BAR_GAP_RATIO = 0.4f
        private const val DIVISOR_TWO = 2f
    }
}
