/*
 * Holds a callback, a map keyed by AnimationKey, and a separate lock object.
 */
package app.animation

import app.state.AnimationKey

open class AnimationCallbacks(val setAnimationsTimeCallback: () -> Unit) {

  init {
    // Allocated and never kept.
    HashMap<AnimationKey<Any>, Any>()
  }

  val entries = hashMapOf<AnimationKey<Any>, Any>()

  val lock = Any()

}
