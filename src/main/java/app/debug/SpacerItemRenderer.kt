/*
 * Draws a label-less row for a settings package in a lazy list through DebugMenuScreen.renderItem,
 * with fixed flags 520 and 2.
 */
package app.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.deeplink.PreferencesKeyPackage

internal class SpacerItemRenderer(private val owner: DebugMenuScreen, private val setting: PreferencesKeyPackage) {

  @Composable
  operator fun LazyItemScope.invoke() = owner.renderItem(setting, null, 520, 2)
}
