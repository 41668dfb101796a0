/*
 * Draws a chosen rectangle of an ImageBitmap, stretched to fill whatever size the DrawScope has,
 * using the alpha and color filter it stores when they are set. The constructor checks the source
 * rectangle, and the rectangle's size is reported as the intrinsic size. Equality and hashing look
 * only at the image and the source rectangle.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * A [Painter] that draws an [ImageBitmap].
 *
 * @param image To draw
 * @param srcOffset optional position of the top left pixel of the area of [image] to draw.
 * @param srcSize optional size of the area of [image] to draw.
 * By default the entire [image] is used.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private val size: IntSize

    init {
        // Throws IllegalArgumentException when a check fails; for a 100x50 image, srcSize 120x50
        // fails, while srcSize 100x50 with any non-negative offset passes.
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height
        )
        size = srcSize
    }

    override val intrinsicSize: Size
        get() = size.toSize()

    /**
     * Returning true means this painter applies the alpha itself when it draws.
     */
    override fun setAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // Fractional sizes are rounded to whole pixels, so a 99.6 x 40.4 scope draws into 100 x
        // 40.
        val widthPx = this@onDraw.size.width.roundToInt()
        val heightPx = this@onDraw.size.height.roundToInt()

        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(widthPx, heightPx),
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    /**
     * Alpha and color filter are left out, so two painters that differ only in those compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so painters that are equal also hash the same.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize)"
    }
}
