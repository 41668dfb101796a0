/*
 * Sums horizontal scroll deltas into the shared BrasaLixViewHolder.scrolledDistance.
 */
package app.ui.state

import androidx.recyclerview.widget.RecyclerView

class ScrollDistanceListener() : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dx is negative for leftward scrolls, so the total can drop.
        BrasaLixViewHolder.scrolledDistance += dx
    }
}
