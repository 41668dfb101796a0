/*
 * Pairs a view with the group it belongs in and counts each holder constructed.
 */
package toast

import android.view.View
import android.view.ViewGroup

open class ViewHolder(val view: View, val parentViewGroup: ViewGroup) {
    val parent: ViewGroup get() = parentViewGroup

    companion object {
        // Number of holders created so far
        var instanceCount: Long = 0
    }

    init {
        instanceCount++
    }
}
