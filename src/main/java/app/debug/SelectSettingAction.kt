/*
 * Click action that points its DebugMenuScreen at one settings package and sets the screen title
 * to that package's full prefix.
 */
package app.debug

import app.deeplink.PreferencesKeyPackage

internal class SelectSettingAction(private val owner: DebugMenuScreen, private val setting: PreferencesKeyPackage) : () -> Unit {
  override fun invoke() {
    owner.debugSection = setting
    owner.titleState.value = setting.fullPrefix
  }
}
