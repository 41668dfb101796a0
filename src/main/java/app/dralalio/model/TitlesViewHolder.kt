/*
 * View holder for a String title, inflating the cpv titles row layout.
 */
package app.dralalio.model

import android.view.ViewGroup
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class TitlesViewHolder(parent: ViewGroup) : BaseViewHolder<String>(parent, R.layout.item_row_cpv_titles)
