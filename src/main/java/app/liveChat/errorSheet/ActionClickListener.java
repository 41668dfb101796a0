/*
 * Handles a click on a therapist profile view according to an action code. Code 0 opens a web page
 * for reviewing the therapist, with the view's mode appended to the page path. Any other code
 * shows an error bottom sheet.
 */
package app.liveChat.errorSheet;

import android.view.View;

import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final TherapistProfileView holder;

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                TherapistProfileView profileView = this.holder;

                DefaultWebViewActivity.Companion.start(
                        profileView.getContext(),
                        "https://app.therapy.example/review-therapist/" + profileView.getViewMode());
                return;
            }
            default: {
                TherapistProfileView profileView = this.holder;
                // Without a fragment manager there is nothing to attach the sheet to, so the click
                // does nothing.
                if (profileView.getFragmentManager() != null) {
                    new ErrorBottomSheetFragment().show(profileView.getFragmentManager(), "TooltipBottomSheet");
                }
                return;
            }
        }
    }

    public ActionClickListener(TherapistProfileView holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
