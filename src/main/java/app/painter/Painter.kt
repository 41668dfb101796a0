package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base class for something that can be drawn within a [DrawScope], such as a shape or an image.
 *
 * Custom implementations override [onDraw] with the desired drawing operations.
 */
abstract class Painter {
    /**
     * Stays null until getLayer first creates it; later calls reuse that one Paint.
     */
    private var layer: Paint? = null

    private var useLayer: Boolean = false

    /**
     * A null filter and an alpha of 1.0 mean the content is drawn unmodified.
     */
    private var colorFilter: ColorFilter? = null

    private var alpha: Float = 1.0f

    /**
     * Defaults to left-to-right until set otherwise.
     */
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * The intrinsic size of the content drawn by this [Painter].
     */
    abstract val intrinsicSize: Size

    /**
     * Applies the given alpha; returns true if it was applied.
     */
    abstract fun setAlpha(alpha: Float): Boolean

    /**
     * Applies the given color filter; returns true if it was applied.
     */
    abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Draws the content of this [Painter] into the receiver [DrawScope].
     */
    abstract fun DrawScope.onDraw()

    /**
     * Returns the paint used for layers, creating it on first use.
     */
    fun getLayer(): Paint = layer ?: Paint().also { layer = it }
}
