package app.sla;

import java.util.TimerTask;

public final class DialogDismissTask extends TimerTask {

    public final SlaReadyBottomSheet dialog;

    public DialogDismissTask(SlaReadyBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Runs on the Timer thread. The dismiss is skipped once stateSaved is set.
        if (!dialog.stateSaved) {
            dialog.dismiss();
        }
    }
}
