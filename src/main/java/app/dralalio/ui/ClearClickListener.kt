/*
 * Removes a text view's click listener when applied as a function.
 */
package app.dralalio.ui

import android.widget.TextView

object ClearClickListener : Function1<TextView, Unit> {
  override fun invoke(textView: TextView) {
    textView.setOnClickListener(null)
  }
}
