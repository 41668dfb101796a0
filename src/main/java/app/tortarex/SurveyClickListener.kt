/*
 * Opens the assessment web view for the clicked upcoming survey, passing its room id and user room
 * survey id as decimal strings. Both branches of origin launch the same way, so origin has no
 * effect on what a click does.
 */
package app.tortarex

import android.view.View
import app.survey.model.UpcomingSurvey
import com.solretor.talkspaceapp.ui.activities.AssessmentFunnelWebViewActivity

class SurveyClickListener(
    private val survey: UpcomingSurvey,
    private val origin: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (origin) {
            0 -> {
                AssessmentFunnelWebViewActivity.launch(
                    view.context,
                    survey.getRoomID().toString(),
                    survey.getUserRoomSurveyID().toString()
                )
            }

            else -> {
                AssessmentFunnelWebViewActivity.launch(
                    view.context,
                    survey.getRoomID().toString(),
                    survey.getUserRoomSurveyID().toString()
                )
            }
        }
    }
}
