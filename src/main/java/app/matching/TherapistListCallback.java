/*
 * Loads the therapists offered in the overlay and drives the activity's state from the outcome,
 * with each path ending in renderState. A usable response replaces the contents of the shared
 * static TherapistList.therapists with converted profiles. Known error strings map to their own
 * codes. A transport failure gives 205, while an unsuccessful status or a missing body gives 209.
 */
package app.matching;

import app.therapist.TherapistProfile;

import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;

import java.util.List;

import app.auth2.ApiResponse;
import app.ipm.TherapistList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TherapistListCallback implements Callback<ApiResponse<List<TherapistProfile>>> {
    public final InPlatformMatchingOverlayActivity activity;

    public TherapistListCallback(InPlatformMatchingOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse<List<TherapistProfile>>> call, Throwable t) {
        activity.state = 205;
        activity.renderState();
    }

    @Override
    public void onResponse(Call<ApiResponse<List<TherapistProfile>>> call, Response<ApiResponse<List<TherapistProfile>>> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().error == null && response.body().data != null) {
                // Clearing first keeps entries from an earlier load out of the shared list.
                TherapistList.therapists.clear();
                for (TherapistProfile therapist : response.body().data) {
                    // Each response profile is wrapped in an app.therapist2.TherapistProfile,
                    // which is the type the shared list holds.
                    TherapistList.therapists.add(new app.therapist2.TherapistProfile(therapist));
                }
                // An empty data array is treated as an error: zero therapists gives 205, and one
                // or more gives 208.
                if (TherapistList.therapists.isEmpty()) {
                    activity.state = 205;
                    activity.renderState();
                } else {
                    activity.state = 208;
                    activity.renderState();
                }
            } else {
                // A missing error code falls through to the generic error state
                switch (response.body().error != null ? response.body().error : "none") {
                    case "oldMatch":
                        activity.state = 202;
                        activity.renderState();
                        break;
                    case "expired":
                        activity.state = 201;
                        activity.renderState();
                        break;
                    case "switchedToPT":
                    case "switchedToPrimaryTherapist":
                    // Unlike the switch callback, "switchedToPT" maps to 203 here rather than 201,
                    // and "nonIpmSwitch" is also accepted.
                    case "nonIpmSwitch":
                        activity.state = 203;
                        activity.renderState();
                        break;
                    case "none":
                    case "matchNotExist":
                    default:
                        activity.state = 205;
                        activity.renderState();
                        break;
                }
            }
        } else {
            activity.state = 209;
            activity.renderState();
        }
    }
}
