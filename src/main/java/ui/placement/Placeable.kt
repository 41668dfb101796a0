/*
 * A measured layout element keeps its raw size and its constraints, and placement requests become
 * absolute positions for the subclass's placeAt. coerceMeasuredSize clamps the raw size into the
 * constraints. centerOffset is half the gap between the clamped and the raw size, so content that
 * overflows or underfills is centered in its slot. Every PlacementScope method packs x and y, adds
 * that offset and forwards through placeAtPosition. The relative variants mirror x for non-Ltr
 * directions, reading the direction and parent width that the companion scope holds in shared
 * mutable fields.
 */
package ui.placement

import geometry.ArrayUtils
import graphics.LayerScope
import units.LayoutDirection
import units.PackedConstraints
import units.PackedOffset
import units.PackedSize
import ui.compose.support.ComposeUtils

public abstract class Placeable : Measured {

    /**
     * The width after clamping; it changes only when coerceMeasuredSize runs.
     */
    public var measuredWidth: Int = 0

    public var measuredHeight: Int = 0
        set
    /**
     * The raw, unclamped measured size, packed into a Long; it must be set before
     * coerceMeasuredSize or centerOffset give meaningful values.
     */
    public var measuredSize: Long = ArrayUtils.packSize(0, 0)
        set
    /**
     * Packed min and max bounds used for clamping; coerceIn throws if a min exceeds its max.
     */
    public var constraints: Long = PlacementDefaults.zeroConstraints
        set

    /**
     * Integer division truncates toward zero: with a raw width of 120 clamped to 100, x is
     * (100-120)/2 = -10, which shifts the content left to center the overflow.
     */
    public fun centerOffset(): Long {
        val x = ((measuredWidth - PackedSize.width(measuredSize)) / 2).toInt()
        val y = ((measuredHeight - PackedSize.height(measuredSize)) / 2).toInt()
        return ComposeUtils.packInts(x,y)
    }

    public companion object {

        /**
         * A static entry point, so placeAt can be reached from Java without an instance call.
         */
        @JvmStatic
        fun placeAtPosition(
            placeable: Placeable, position: Long, zIndex: Float,
            layerBlock: (LayerScope.() -> Unit)?
        ) = placeable.placeAt(position, zIndex, layerBlock)
    }

    /**
     * Call this after setting measuredSize and constraints; otherwise measuredWidth and
     * measuredHeight keep stale values and centerOffset uses them.
     */
    public fun coerceMeasuredSize() {
        measuredWidth = PackedSize.width(measuredSize)
            .coerceIn(PackedConstraints.minWidth(constraints), PackedConstraints.maxWidth(constraints))
        measuredHeight = PackedSize.height(measuredSize)
            .coerceIn(PackedConstraints.minHeight(constraints), PackedConstraints.maxHeight(constraints))
    }

    public abstract fun placeAt(position: Long, zIndex: Float,
                                layerBlock: (LayerScope.() -> Unit)?)

    public abstract class PlacementScope {

        public abstract val parentWidth: Int

        public abstract val layoutDirection: LayoutDirection

        // Absolute placement with no mirroring and no layer block: x and y are offset only by the
        // centering correction.
        public fun place(placeable: Placeable, x: Int, y: Int, zIndex: Float = 0f) {
            val position = ComposeUtils.packInts(x, y)
            val offset = placeable.centerOffset()
            return placeAtPosition(
                placeable,
                ComposeUtils.packInts(PackedOffset.x(position) + PackedOffset.x(offset), PackedOffset.y(position) + PackedOffset.y(offset)),
                zIndex,
                null
            )
        }

        // Like place, but it passes a layer block, which by default is the shared no-op block.
        public fun placeWithLayer(placeable: Placeable, x: Int, y: Int, zIndex: Float = 0f, layerBlock: (LayerScope.() -> Unit) = PlacementDefaults.defaultLayerBlock) {
            val position = ComposeUtils.packInts(x, y)
            val offset = placeable.centerOffset()
            return placeAtPosition(
                placeable,
                ComposeUtils.packInts(PackedOffset.x(position) + PackedOffset.x(offset), PackedOffset.y(position) + PackedOffset.y(offset)),
                zIndex,
                layerBlock
            )
        }

        // Mirroring is skipped when parentWidth is 0, because there is no known parent width to
        // reflect against.
        public fun placeRelative(placeable: Placeable, x: Int, y: Int, zIndex: Float = 0f) {

            val position = ComposeUtils.packInts(x, y)
            val offset = placeable.centerOffset()
            if (layoutDirection == LayoutDirection.Ltr || parentWidth == 0) {
                placeAtPosition(
                    placeable,
                    ComposeUtils.packInts(PackedOffset.x(position) + PackedOffset.x(offset), PackedOffset.y(position) + PackedOffset.y(offset)),
                    zIndex,
                    null
                    )
            } else {
                // Mirror the x position inside the parent for right-to-left layouts.
                val newPosition = ComposeUtils.packInts(
                    parentWidth - placeable.measuredWidth - PackedOffset.x(position),
                    PackedOffset.y(position)
                )
                // Mirrored example: with parentWidth 300, measuredWidth 100 and x 20, the new x is
                // 300-100-20 = 180, before the centering offset is added.
                val offset = placeable.centerOffset()
                placeAtPosition(
                    placeable,
                    ComposeUtils.packInts(PackedOffset.x(newPosition) + PackedOffset.x(offset), PackedOffset.y(newPosition) + PackedOffset.y(offset)),
                    zIndex,
                    null
                )
            }
        }

        // Same direction rules as placeRelative, with the layer block forwarded to placeAt.
        public fun placeRelativeWithLayer(placeable: Placeable, x: Int, y: Int, zIndex: Float = 0f,
                                          layerBlock: (LayerScope.() -> Unit) = PlacementDefaults.defaultLayerBlock) {

            val position = ComposeUtils.packInts(x, y)
            val offset = placeable.centerOffset()
            if (layoutDirection == LayoutDirection.Ltr || parentWidth == 0) {
                placeAtPosition(
                    placeable,
                    ComposeUtils.packInts(PackedOffset.x(position) + PackedOffset.x(offset), PackedOffset.y(position) + PackedOffset.y(offset)),
                    zIndex,
                    layerBlock
                )
            } else {
                // Mirror the x position inside the parent for right-to-left layouts.
                val newPosition = ComposeUtils.packInts(
                    parentWidth - placeable.measuredWidth - PackedOffset.x(position),
                    PackedOffset.y(position)
                )
                val offset = placeable.centerOffset()
                placeAtPosition(
                    placeable,
                    ComposeUtils.packInts(PackedOffset.x(newPosition) + PackedOffset.x(offset), PackedOffset.y(newPosition) + PackedOffset.y(offset)),
                    zIndex,
                    layerBlock
                )
            }
        }

        // Takes an already packed offset and applies centering but never mirroring, whatever the
        // layout direction.
        public fun placeAtOffset(placeable: Placeable, offset: Long, zIndex: Float = 0f) {
            val position = placeable.centerOffset()
            placeAtPosition(
                placeable,
                ComposeUtils.packInts(PackedOffset.x(offset) + PackedOffset.x(position), PackedOffset.y(offset) + PackedOffset.y(position)),
                zIndex, null
            )
        }

        // A single shared scope whose width and direction come from mutable static fields, so
        // callers must set both before placing through it, and every user of this companion sees
        // the same values.
        public companion object : PlacementScope() {
            @JvmField
            var currentParentWidth: Int = 0

            @JvmField
            var currentLayoutDirection: LayoutDirection = LayoutDirection.Ltr

            override val parentWidth: Int
                get() = currentParentWidth

            override val layoutDirection: LayoutDirection
                get() = currentLayoutDirection
        }
    }
}
