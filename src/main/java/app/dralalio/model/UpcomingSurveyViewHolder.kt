/*
 * View holder for an UpcomingSurvey, inflating the cpv upcoming-survey row layout and exposing a
 * constant initial index of 0.
 */
package app.dralalio.model

import android.view.ViewGroup
import app.survey.model.UpcomingSurvey
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class UpcomingSurveyViewHolder(parent: ViewGroup) : BaseViewHolder<UpcomingSurvey>(parent, R.layout.item_row_cpv_upcoming_survey) {

    companion object {
        const val initialIndex = 0
    }
}
