/*
 * Compares survey groups for the list differ. Items match when their list hashes match, and
 * contents match when both lists hold equal surveys in the same order.
 */
package app.dralalio.ui

import androidx.recyclerview.widget.DiffUtil
import app.survey.model.CompletedSurvey

class SurveyGroupDiffCallback : DiffUtil.ItemCallback<List<CompletedSurvey>>() {
  override fun areItemsTheSame(
    oldItem: List<CompletedSurvey>,
    newItem: List<CompletedSurvey>,
  ): Boolean {
    return oldItem.hashCode() == newItem.hashCode()
  }

  override fun areContentsTheSame(
    oldItem: List<CompletedSurvey>,
    newItem: List<CompletedSurvey>
  ): Boolean {
    return oldItem.toTypedArray().contentDeepEquals(newItem.toTypedArray())
  }
}
