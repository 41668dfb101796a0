/*
 * ImageRequestBuilder holds the shape and size settings, and build copies them into a
 * TextBadgeDrawable. That drawable paints the filled shape and then the centred text each time it
 * is drawn, both scaled to its current bounds.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Drawables made in code: a coloured badge with a short text (initials, a number) in white.
 */
class ImageRequests {

    class ImageRequestBuilder {
        /** A circle when true, otherwise a rectangle filling the bounds. */
        var asCircle = false
        /** Intrinsic width and height in pixels; -1 takes the size of the view. */
        var size = -1

        /**
         * The settings are read at build time, so changing the builder afterwards leaves drawables
         * already built as they were.
         */
        fun build(text: String, color: Int): Drawable = TextBadgeDrawable(text, color, asCircle, size)
    }

    private class TextBadgeDrawable(
        private val text: String,
        color: Int,
        private val asCircle: Boolean,
        private val size: Int
    ) : Drawable() {
        private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }

        override fun draw(canvas: Canvas) {
            val r = bounds
            // The circle's radius is half the shorter side, e.g. 100x60 bounds give radius 30
            // around the centre.
            if (asCircle) canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), minOf(r.width(), r.height()) / 2f, shapePaint)
            else canvas.drawRect(r, shapePaint)
            // The text size is also half the shorter side: 30px for 100x60 bounds.
            textPaint.textSize = minOf(r.width(), r.height()) / 2f
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs' middle sits on the vertical centre.
            val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, r.exactCenterX(), y, textPaint)
        }

        override fun getIntrinsicWidth() = size
        override fun getIntrinsicHeight() = size
        override fun setAlpha(alpha: Int) {
            shapePaint.alpha = alpha
            textPaint.alpha = alpha
        }
        override fun setColorFilter(colorFilter: ColorFilter?) {
            shapePaint.colorFilter = colorFilter
        }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
