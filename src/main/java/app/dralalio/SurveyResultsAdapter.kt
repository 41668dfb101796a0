/*
 * Feeds a RecyclerView with groups of completed surveys, one item per group, and binds each
 * group's first survey to a gauge chart, a title and a description. The item count, ids and
 * binding all read surveyGroups rather than the list given to submitList, so callers set
 * surveyGroups first. The attached RecyclerView is held weakly so outside code can later find a
 * holder for the intro animation, which needsAnimation gates.
 */
package app.dralalio

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dralalio.ui.SurveyGroupDiffCallback
import app.survey.model.CompletedSurvey
import app.util.getString3
import app.util.getString2
import com.solretor.talkspaceapp.R
import java.lang.ref.WeakReference

class SurveyResultsAdapter : ListAdapter<List<CompletedSurvey>, RecyclerView.ViewHolder>(SurveyGroupDiffCallback()) {
  var surveyGroups: List<List<CompletedSurvey>> = listOf()
  var recyclerView: WeakReference<RecyclerView?> = WeakReference(null)
  var needsAnimation = true

  init {
    setHasStableIds(true)
  }

  override fun getItemCount() = surveyGroups.size
  /**
   * The id is the group's hashCode, so two equal groups get the same stable id.
   */
  override fun getItemId(position: Int): Long {
    val item = surveyGroups[position]
    return item.hashCode().toLong()
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = WeakReference(recyclerView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val groups = surveyGroups[position]
    val holder = (holder as SurveyResultViewHolder)
    // The second survey of a group, if there is one, becomes the comparison series; a
    // single-survey group compares against null.
    val previous = groups.getOrNull(1)

    // first() throws on an empty group, so every group must hold at least one survey.
    groups.first().let {
      holder.gaugeChart?.showRangeLabels = true
      holder.gaugeChart?.compareSeries = previous
      holder.gaugeChart?.series = it
      // Layout is recalculated only after the range labels, comparison and series are all set.
      holder.gaugeChart?.recalculateLayout()

      holder.reset()

      // The title is formatted from the survey label, its score and the maximum score.
      holder.titleView.text = getString2(
        R.string.cpv_Your_score_is,
        it.surveyLabel,
        it.score,
        it.maximum
      )

      holder.descriptionView.text = it.progressPopup
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return SurveyResultViewHolder(parent)
  }
}

/** A string resource formatted with the given arguments. */
private fun getString2(resId: Int, vararg args: Any?): String = resId.getString2(*args)
