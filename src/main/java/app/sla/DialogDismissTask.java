package app.sla;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

public final class DialogDismissTask extends TimerTask {

    public final SlaReadyBottomSheet dialog;

    public DialogDismissTask(SlaReadyBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the check and the dismiss are posted to the main thread,
        // where the state is saved. The dismiss is skipped once stateSaved is set.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!dialog.stateSaved) {
                dialog.dismiss();
            }
        });
    }
}
