package app.compose.offset

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Builds the composed offset modifier, falling back to a remembered [StateHolder]
 * when none is supplied.
 */
class ComposedModifierFactory(
  private val stateHolder: StateHolder?,
  private val combiner: OffsetCombiner
) {

  @Composable
  operator fun invoke(composedModifier: Modifier): Modifier {
    val scope = rememberCoroutineScope { EmptyCoroutineContext }
    val state = stateHolder ?: remember { StateHolder() }

    // Rebuilt only when the combiner, state or scope changes, so recomposition keeps reusing the
    // same modifier instance.
    return remember(combiner, state, scope) {
      ComposedOffsetModifier(state, combiner, scope)
    }
  }
}
