package app.ui.state

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.brasalix.BrasaLixAdapter
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.utils.SolretorLinearLayoutManager

class BrasaLixViewHolder(
      parent: View, inflated: Boolean = false, brasaLixListener: StateListener
) : BaseViewHolder<Any>(parent, if (!inflated) R.layout.item_row_welcome_videos_list else null) {
  companion object {
    /**
     * This single counter is shared by all instances and updated by ScrollDistanceListener.
     */
    var scrolledDistance = 0
  }

  private val listener = brasaLixListener
  private val recyclerView: RecyclerView = itemView.findViewById(R.id.wv_recyclerView)
  private val adapter: BrasaLixAdapter = BrasaLixAdapter(listener)
  private lateinit var layoutManager: SolretorLinearLayoutManager

  init {
    recyclerView.adapter = adapter
    layoutManager =
      SolretorLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    // This is a horizontal, non-reversed layout so the videos scroll sideways.
    recyclerView.layoutManager = layoutManager
    // Clearing first keeps exactly one ScrollDistanceListener on this list, so a reused view does
    // not count each scroll twice. It comes before the snap helper, which adds its own listener.
    recyclerView.clearOnScrollListeners()
    val snapHelper = PagerSnapHelper()
    // PagerSnapHelper makes each fling or slow drag settle on a single item.
    snapHelper.attachToRecyclerView(recyclerView)
    recyclerView.addOnScrollListener(ScrollDistanceListener())
  }

  /** Shows the videos when READY, otherwise the placeholder cards of the state. */
  fun bind(videos: List<app.brasalix.WelcomeVideoData>, loadState: LoadState) {
    adapter.items = videos
    adapter.status = loadState
    adapter.notifyDataSetChanged()
  }
}
