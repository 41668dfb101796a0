/*
 * Renders one settings row through DebugMenuScreen.renderItem, passing the label and changed flags
 * through unchanged but forcing the lowest bit of the modifier flags on.
 */
package app.debug

import androidx.compose.runtime.Composable
import app.deeplink.PreferencesKeyPackage

internal class SettingRowRenderer(private val owner: DebugMenuScreen, private val setting: PreferencesKeyPackage, private val label: String?, private val modifierFlags: Int, private val changedFlags: Int) {
  @Composable
  operator fun invoke() = owner.renderItem(setting, label, modifierFlags or 1, changedFlags)
}
