/*
 * When content is null, it shows only otherContent in a single slot; otherwise it shows both,
 * using the displayed variant when isDisplayed is true.
 */
package ui.compose

import androidx.compose.runtime.Composable

class ConditionalContentLambda(private val content: (@Composable () -> Unit)?, private val otherContent: @Composable () -> Unit, private val isDisplayed: Boolean) {
  @Composable operator fun invoke() {
    if(content == null) SingleSlotLayout(otherContent)
    else if(isDisplayed) DisplayedTwoSlotLayout(otherContent,(content)) else TwoSlotLayout(otherContent,(content))
  }
}
