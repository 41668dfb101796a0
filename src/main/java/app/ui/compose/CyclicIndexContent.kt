/*
 * Shows a ProgressBar whose animator steps indexState through the items and wraps back to 0 after
 * the last one.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.compose.ProgressBar

@Composable
fun CyclicIndexContent(
    indexState: MutableState<Int>,
    items: Array<Any>
) = ProgressBar(
    generator = ProgressDefaults.ProgressGenerator,
    animator = CyclicIndexIncrement(indexState, items)
)
