/*
 * Keeps a row of indicator dots in step with the therapist carousel. On each scroll callback it
 * finds the adapter position of the item at the list's center. The dot at that index is shown at
 * full opacity, and every other dot is dimmed to half.
 */
package app.matching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solretor.talkspaceapp.inPlatformMatching.activities.ChooseTherapistActivity;

public class CenterItemScrollListener extends RecyclerView.OnScrollListener {
    public final ChooseTherapistActivity activity;

    public CenterItemScrollListener(ChooseTherapistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View centerView = activity.therapistList.getCenterView();
        // If the center view has no adapter position, the library returns NO_POSITION (-1). That
        // matches no dot index, so every dot is dimmed.
        int position = activity.therapistList.getChildAdapterPosition(centerView);

        // Highlight the dot corresponding to the current therapist
        for (View view : activity.dotViews) {
            view.setAlpha(activity.dotViews.indexOf(view) == position ? 1f : 0.5f);
        }
    }
}
