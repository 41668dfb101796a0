/*
 * Runnable for the UI thread that calls the static SlaMissedBottomSheet.showSlaError with the held
 * fragment.
 */
package app.sla;

public final class SwitchUpdateRunnable implements Runnable {

    public final SlaMissedBottomSheet fragment;

    public SwitchUpdateRunnable(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SlaMissedBottomSheet.showSlaError(fragment);
    }
}
