/*
 * View holder for a TreatmentObjective, inflating the cpv objective row layout.
 */
package app.dralalio.model

import android.view.ViewGroup
import app.dralalio.api.TreatmentObjective
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class ObjectiveViewHolder(parent: ViewGroup) : BaseViewHolder<TreatmentObjective>(parent, R.layout.item_row_cpv_objective)
