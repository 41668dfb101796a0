/*
 * Holds the views of one survey result row: a gauge chart plus title and description text.
 */
package app.dralalio

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.findViewInHolder
import app.util.inflate
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dralaLio.customViews.SurveyGaugeChartView

class SurveyResultViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(R.layout.item_survey_result.inflate(parent)) {

    val gaugeChart = findViewInHolder(R.id.cpv_result_gauge_graph) as SurveyGaugeChartView
    val titleView = findViewInHolder(R.id.cpv_result_title) as TextView
    val descriptionView = findViewInHolder(R.id.cpv_result_description) as TextView

    /**
     * Cancels any running gauge animation before zeroing the indicator, so the animator cannot
     * move it again after the reset.
     */
    fun reset() {
        with(gaugeChart) {
            animator.cancel()
            updateIndicator(0.0f)
        }
    }
}
