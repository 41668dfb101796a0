/*
 * Handles the result of a therapist-switch request by writing a status code into the overlay
 * activity's state field and asking it to redraw from that field. A success with no error string
 * sets one code and, if the user's settings enable it, logs a switch event with the chosen
 * therapist id to AppsFlyer. An error string is mapped to a code by the switch below. A transport
 * failure, an unsuccessful status or a missing body all use the fallback code 205.
 */
package app.matching;

import com.appsflyer.AppsFlyerLib;
import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;

import java.util.HashMap;

import app.auth2.ApiResponse;
import app.tracking.AnalyticsTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchTherapistCallback implements Callback<ApiResponse<Void>> {
    public final InPlatformMatchingOverlayActivity activity;

    public SwitchTherapistCallback(InPlatformMatchingOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
        activity.state = 205;
        activity.renderState();
    }

    @Override
    public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
        // Both checks must pass before any body field is read; an HTTP error or an empty body goes
        // to the fallback branch instead.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().error == null) {
                activity.state = 204;
                activity.renderState();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The id is sent as text, so an id of 42 is logged as "42".
                String therapistId = String.valueOf(activity.selectedTherapistId);
                if (tracker.getUserState().getSettings().getAppsFlyerEnabled().getOrDefault()) {
                    HashMap<String, Object> eventValues = new HashMap<>();
                    eventValues.put("therapist_ID", therapistId);
                    AppsFlyerLib.getInstance().logEvent(SolreTorApplication.instance, "af_switch_to_pt", eventValues);
                }
                // Returning here keeps the switch below from seeing a null error string, which
                // would throw a NullPointerException in a Java string switch.
                return;
            }
            switch (response.body().error) {
                case "oldMatch":
                    activity.state = 202;
                    activity.renderState();
                    break;
                case "expired":
                case "switchedToPT":
                    activity.state = 201;
                    activity.renderState();
                    break;
                case "switchedToPrimaryTherapist":
                    activity.state = 203;
                    activity.renderState();
                    break;
                case "matchNotExist":
                case "error":
                // Any unrecognized error string also ends here, because default shares this branch
                // with "matchNotExist" and "error".
                default:
                    activity.state = 205;
                    activity.renderState();
                    break;
                case "therapistNotAvailable":
                case "unavailable":
                    // The code depends on list size: exactly one listed therapist gives 207, and
                    // any other count, zero included, gives 206.
                    if (activity.therapistListSize == 1) {
                        activity.state = 207;
                    } else {
                        activity.state = 206;
                    }
                    activity.renderState();
                    break;
            }
        } else {
            activity.state = 205;
            activity.renderState();
        }
    }
}
