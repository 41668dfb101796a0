/*
 * Handles a request whose response body is ignored, so only the HTTP status matters. A successful
 * status sets the activity's state to 212, any other status to 213, and a transport failure to
 * 205. Each path is followed by renderState.
 */
package app.matching;

import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoidResponseCallback implements Callback<Void> {
    public final InPlatformMatchingOverlayActivity activity;

    public VoidResponseCallback(InPlatformMatchingOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.state = 205;
        activity.renderState();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            activity.state = 212;
            activity.renderState();
        } else {
            activity.state = 213;
            activity.renderState();
        }
    }
}
