/*
 * Holds a horizontal list of SurveyGroupAdapter items that snaps to one item per swipe. Its init
 * block finds wv_recyclerView in the row view and sets the adapter. It then sets a horizontal
 * SolretorLinearLayoutManager and attaches a PagerSnapHelper. When showTitleAsDivider is true,
 * BaseViewHolder receives a null layout id instead of the welcome-videos row.
 */
package app.dralalio.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.dralalio.ui.SurveyGroupAdapter
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.utils.SolretorLinearLayoutManager

class BrasaLixViewHolder(parent: View, showTitleAsDivider: Boolean = false) : BaseViewHolder<Any>(parent, when {
    showTitleAsDivider -> null
    else -> R.layout.item_row_welcome_videos_list
}) {
    val adapter = SurveyGroupAdapter()
    // Assigned in init, so it is ready once the holder is built.
    lateinit var layoutManager: SolretorLinearLayoutManager

    init {
        with(itemView.findViewById<RecyclerView>(R.id.wv_recyclerView)) {
            adapter = this@BrasaLixViewHolder.adapter
            this@BrasaLixViewHolder.layoutManager = SolretorLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            this.layoutManager = this@BrasaLixViewHolder.layoutManager
            PagerSnapHelper().attachToRecyclerView(this)
        }
    }
}
