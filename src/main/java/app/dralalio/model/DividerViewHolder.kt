/*
 * View holder with a Unit item, inflating the cpv divider row layout.
 */
package app.dralalio.model

import android.view.ViewGroup
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class DividerViewHolder(parent: ViewGroup) : BaseViewHolder<Unit>(parent, R.layout.item_row_cpv_divider)
