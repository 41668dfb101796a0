/*
 * Draws the " .. " row for a settings package in a lazy list through DebugMenuScreen.renderItem,
 * with fixed flags 568 and 0.
 */
package app.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.deeplink.PreferencesKeyPackage

internal class SeparatorItemRenderer(private val owner: DebugMenuScreen, private val setting: PreferencesKeyPackage) {

  @Composable
  operator fun LazyItemScope.invoke() = owner.renderItem(setting, " .. ", 568, 0)
}
