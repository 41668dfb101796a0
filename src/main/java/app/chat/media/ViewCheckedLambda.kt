/*
 * True only when the map holds true for the view; a missing entry gives false.
 */
package app.chat.media

import android.view.View

class ViewCheckedLambda(private val visibilityMap: HashMap<View, Boolean>, private val view: View) : () -> Boolean {
    override fun invoke() = visibilityMap[view] == true
}
