/*
 * Pads the given view by the display cutout's safe insets and returns the insets unchanged; with
 * no cutout nothing changes.
 */
package app.camera

import android.view.View
import android.view.WindowInsets

class PaddingCutoutInsetsListener(private val view: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets) = insets.also {
        insets.displayCutout?.run { view.setPadding(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom) }
    }
}
