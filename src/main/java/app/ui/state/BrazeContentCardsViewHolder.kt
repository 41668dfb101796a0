package app.ui.state

import android.view.View
import com.appboy.Appboy
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

/**
 * Building this holder always asks Braze for a content card refresh, so each new instance sends
 * another request.
 */
class BrazeContentCardsViewHolder(parent: View) :
    BaseViewHolder<Any>(parent, R.layout.item_row_braze_fragment) {
  init {
    val brazeInstance = Appboy.getInstance(SolreTorApplication.instance)
    brazeInstance.requestContentCardsRefresh(false)
  }

  /** The card itself is drawn by the fragment the adapter puts into this row. */
  override fun bind(data: Any) {
  }
}
