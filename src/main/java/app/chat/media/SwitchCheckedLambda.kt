/*
 * Reads the switch's checked state again on every invoke.
 */
package app.chat.media

import androidx.appcompat.widget.SwitchCompat

class SwitchCheckedLambda(private val switchCompat: SwitchCompat) : () -> Boolean {
    override fun invoke() = switchCompat.isChecked
}
