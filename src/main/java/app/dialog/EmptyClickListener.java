package app.dialog;

import android.view.View;

import com.solretor.talkspaceapp.scheduler.ui.SlotsTableFragment;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, so one listener can be attached to any number of views.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View it) {
        // Only reads the fragment's static field; the click has no other effect
        int value = SlotsTableFragment.defaultValue;
    }
}
