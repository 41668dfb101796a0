/*
 * Runnable for the UI thread that leaves the hourglass state by calling showHourglassState(false)
 * on the held fragment.
 */
package app.sla;

public final class SwitchHideRunnable implements Runnable {

    public final SlaMissedBottomSheet fragment;

    public SwitchHideRunnable(SlaMissedBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showHourglassState(false);
    }
}
