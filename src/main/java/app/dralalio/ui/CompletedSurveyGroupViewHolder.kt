/*
 * Holds the views of one survey group card. They are inflated from a single item layout and looked
 * up by id once, when the holder is built. The adapter reads these fields to switch between the
 * loading, ready and empty looks. It calls loadBackground to paint the card backdrop, a solid
 * color with rounded corners loaded through Glide.
 */
package app.dralalio.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.util.createColorDrawable
import app.util.dpToPxInt
import app.util.findViewInHolder
import app.util.inflate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dralaLio.customViews.SurveyGaugeChartView
import com.solretor.talkspaceapp.dralaLio.customViews.SurveyLineChartView

class CompletedSurveyGroupViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        R.layout.item_completed_survey_group.inflate(parent)
    ) {

    /**
     * Each lookup is cast with as, so if the layout's view type under an id differs from the cast,
     * a ClassCastException is thrown when the holder is created.
     */
    val container: ConstraintLayout = findViewInHolder(R.id.cpv_container) as ConstraintLayout
    val titleText: TextView = findViewInHolder(R.id.cpv_title_text) as TextView
    val loadingView: ContentLoadingProgressBar = findViewInHolder(R.id.cpv_loading_view) as ContentLoadingProgressBar
    val riskText: TextView = findViewInHolder(R.id.cpv_risk_text) as TextView
    val descriptionText: TextView = findViewInHolder(R.id.cpv_description_text) as TextView
    val learnMoreText: TextView = findViewInHolder(R.id.cpv_learn_more_text) as TextView
    val gaugeGraph: SurveyGaugeChartView = findViewInHolder(R.id.cpv_gauge_graph) as SurveyGaugeChartView
    val lineGraph: SurveyLineChartView = findViewInHolder(R.id.cpv_line_graph) as SurveyLineChartView
    val allText: TextView = findViewInHolder(R.id.cpv_all_text) as TextView
    val arrowChange: AppCompatImageView = findViewInHolder(R.id.cpv_arrow_change) as AppCompatImageView
    val changePercentage: TextView = findViewInHolder(R.id.cpv_change_percentage) as TextView
    val readyCard: CardView = findViewInHolder(R.id.cpv_ready_card) as CardView
    val background: AppCompatImageView = findViewInHolder(R.id.cpv_background) as AppCompatImageView
    val emptyText: AppCompatTextView = findViewInHolder(R.id.cpv_empty_text) as AppCompatTextView
    val emptyTextIcon: AppCompatImageView = findViewInHolder(R.id.cpv_empty_text_icon) as AppCompatImageView

    fun loadBackground() {
        // The radius is 12 dp converted to whole pixels, so it scales with screen density.
        val options: RequestOptions = RequestOptions()
            .transform(RoundedCorners(12f.dpToPxInt()))
        // The request is bound to the application object rather than the view's context, so it
        // follows the application's lifecycle, not a screen's.
        Glide
            .with(SolreTorApplication.instance)
            .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
            .apply(options)
            .into(background)
    }

    companion object {
        /**
         * The adapter does not override getItemViewType, whose default result is 0, the same value
         * as this constant.
         */
        const val VIEW_TYPE = 0
    }
}
