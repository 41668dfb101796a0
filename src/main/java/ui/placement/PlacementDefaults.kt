/*
 * Shared defaults for placement: a constraints value built once through
 * BackgroundModifier.createConstraints, and a layer block that does nothing.
 */
package ui.placement

import app.network.BackgroundModifier
import graphics.LayerScope

object PlacementDefaults {
    val zeroConstraints = BackgroundModifier.createConstraints(0, 0, 0, 0, 15)

    val defaultLayerBlock: LayerScope.() -> Unit = DefaultLayerBlock.instance
    /**
     * A single shared instance serves as the default, so every default layer argument is the same
     * object.
     */
    private class DefaultLayerBlock : (LayerScope) -> Unit {
        override fun invoke(scope: LayerScope) {}

        companion object {
            val instance = DefaultLayerBlock()
        }
    }
}
