/*
 * Tints the background of the sheet's first option button with each color the fade animator
 * reports.
 */
package app.chatroom

import app.ui.color.ColorFadeAnimator

class ColorTintListener(val fragment: EmailVerificationBottomSheet) :
    ColorFadeAnimator.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        fragment.option01ButtonTextView.background.setTint(color)
    }
}
