/*
 * Fetches the "intro-lvs-reminder" experiment through utilsService, sends an analytics event only
 * when the user is in it, and then posts the result to chatStatusState.
 */
package app.chatroom

import app.experiment.ExperimentData
import app.tracking.AnalyticsTracker
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import java.util.Objects
import org.json.JSONException

class IntroExperimentLoader(
    val viewModel: ChatMediaViewModel
) {
    suspend fun load() {
        val experiment = viewModel.utilsService
            .getExperiment("intro-lvs-reminder")
            .executeSafely()
            ?.getValidBodyWithCallback<ExperimentData>()

        // A failure anywhere in the safe-call chain leaves experiment null, which skips tracking.
        if (experiment != null && experiment.isUserInExperiment) {
            // Objects.requireNonNull throws when there is no tracker, ending load before anything
            // is posted.
            Objects.requireNonNull(AnalyticsTracker.getInstance())
            try {
                val properties = AnalyticsTracker.buildCommonProperties()
                properties.put("experimentID", experiment.experimentId)
                properties.put("experimentName", experiment.experimentName)
                properties.put("variantID", experiment.variantId)
                properties.put("variantName", experiment.variantName)
                SolreTorApplication.instance.mixpanel.track("TS Experiment Session", properties)
            } catch (e: JSONException) {
            }
        }

        // Posted on every path that gets here, including null and users outside the experiment, so
        // observers must handle both.
        viewModel.chatStatusState.postValue(experiment)
    }
}
