/*
 * Binds a click on a text view to an alert dialog. The dialog shows the survey's learn-more text,
 * uses the holder's item view context, and its OK button only dismisses it.
 */
package app.dralalio.ui

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.survey.model.CompletedSurvey

class ClickListenerBinder(
    private val holder: CompletedSurveyGroupViewHolder,
    private val survey: CompletedSurvey,
) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.setOnClickListener {
            AlertDialog.Builder(holder.itemView.context)
                .setMessage(survey.learnMoreText)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
