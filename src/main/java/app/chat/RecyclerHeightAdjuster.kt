/*
 * Stretches the last row of a fully visible list so that it ends exactly at the RecyclerView's
 * bottom edge. As a (View) -> Unit, it ignores its view argument.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * When every item fits on screen, stretches the last child so that the
 * items fill exactly the height of the Recycler View
 */

class RecyclerHeightAdjuster(
    private val adapter: MessageAdapter,
    private val recyclerView: RecyclerView
) : (View) -> Unit {
    override fun invoke(view: View) {
        val recyclerViewLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                ?: return
        // Runs only when there are at least two children and positions 0 through
        // adapter.items.size are all completely visible, so the child at view index items.size is
        // the last row.
        if (recyclerViewLayoutManager.childCount >= 2 &&
                recyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                        recyclerViewLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.items.size) {
            val firstMessageView = recyclerViewLayoutManager.getChildAt(0) ?: return
            val lastMessageView = recyclerViewLayoutManager.getChildAt(adapter.items.size) ?: return
            val totalMessagesSizes = lastMessageView.top - firstMessageView.top

            // Example: if the RecyclerView is 800px tall and the last row's top is 500px below the
            // first's, the last row gets 300px.
            val cellHeight = recyclerView.height - totalMessagesSizes

            val params = lastMessageView.layoutParams
            params.height = cellHeight
            lastMessageView.layoutParams = params
            lastMessageView.invalidate()
        }
    }
}
