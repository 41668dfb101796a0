/*
 * View holder bound to a LoadState, inflating the cpv empty-objectives row layout.
 */
package app.dralalio.model

import android.view.ViewGroup
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dralaLio.LoadState

class EmptyObjectivesViewHolder(parent: ViewGroup) : BaseViewHolder<LoadState>(parent, R.layout.item_row_cpv_empty_objectives)
