/*
 * Runnable for the UI thread that passes the held fragment to the static
 * SlaMissedBottomSheet.showSlaError.
 */
package app.sla;

public final class SwitchRestoreRunnable implements Runnable {

    public final SlaMissedBottomSheet fragment;

    public SwitchRestoreRunnable(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SlaMissedBottomSheet.showSlaError(fragment);
    }
}
