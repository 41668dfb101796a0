/*
 * When invoked, it lays out the wrapped ColumnScope content in a full-width Column, stacked from
 * the top and centred horizontally.
 */
package ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ComposableSlotLambda(private val content: @Composable() (ColumnScope.() -> Unit)) {
  @Composable operator fun invoke() {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, content = content)
  }
}
