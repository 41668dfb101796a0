/*
 * Handles a click by flipping a SwitchCompat, then reports the new state to a SwitchToggleListener
 * and tints the icon background with the matching on or off color. The state is read after the
 * toggle, so the callbacks see the value the user just chose.
 */
package app.chat.media

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.internal.PreferenceImageView

class SwitchToggleClickListener(
        private val switch1: SwitchCompat,
        private val onSwitchToggled: PreferenceScreenBuilder.SwitchToggleListener,
        private val icon: PreferenceImageView,
        private val colorOn: Int,
        private val colorOff: Int,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches run identical steps, so the value of mode does not change behavior.
        when (mode) {
            0 -> {
                switch1.toggle()

                if (switch1.isChecked) {
                    onSwitchToggled.onToggledOn()
                    icon.background.setTint(colorOn)
                } else {
                    onSwitchToggled.onToggledOff()
                    icon.background.setTint(colorOff)
                }
            }
            else -> {
                switch1.toggle()

                if (switch1.isChecked) {
                    onSwitchToggled.onToggledOn()
                    icon.background.setTint(colorOn)
                } else {
                    onSwitchToggled.onToggledOff()
                    icon.background.setTint(colorOff)
                }

            }
        }
    }

}
