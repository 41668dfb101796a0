/*
 * Runs on the UI thread and puts the missed sheet into its switch state. It fills the title, text
 * and button from the sla_switch strings, colors the button green and gives it a
 * MissedClickListener with code 4. It then hides the loader, the error text and the other buttons,
 * and shows the three missed views.
 */
package app.sla;

import androidx.transition.TransitionManager;

import com.solretor.talkspaceapp.R;

import app.util.AppExtensionsKt;

public final class SwitchSetupRunnable implements Runnable {

    public final SlaMissedBottomSheet fragment;

    public SwitchSetupRunnable(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getMissedTitleTextView().setText(AppExtensionsKt.getString3(R.string.sla_switch_title));
        fragment.getMissedTextTextView().setText(AppExtensionsKt.getString3(R.string.sla_switch_text));
        fragment.getMissedWaitButtonTextView().setText(AppExtensionsKt.getString3(R.string.sla_switch_button));
        fragment.getMissedWaitButtonTextView().setTextColor(AppExtensionsKt.color(R.color.solretor_green));
        fragment.getMissedWaitButtonTextView().setOnClickListener(new MissedClickListener(fragment, 4));
        AppExtensionsKt.setGone(fragment.getLoadingLottieAnimationView());
        // The transition starts after the loader is hidden and before the remaining visibility
        // changes. The loader therefore disappears at once, while the changes that follow are
        // animated within the root layout. A null transition means the default one is used.
        TransitionManager.beginDelayedTransition(fragment.getRootLinearLayout(), null);
        AppExtensionsKt.setGone(fragment.getErrorTextTextView());
        AppExtensionsKt.setGone(fragment.getCloseButtonTextView());
        AppExtensionsKt.setGone(fragment.getReplyByButtonTextView());
        AppExtensionsKt.setGone(fragment.getCreditButtonTextView());
        AppExtensionsKt.setVisible(fragment.getMissedTitleTextView());
        AppExtensionsKt.setVisible(fragment.getMissedTextTextView());
        AppExtensionsKt.setVisible(fragment.getMissedWaitButtonTextView());
    }
}
