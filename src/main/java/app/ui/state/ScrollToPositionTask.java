package app.ui.state;

import java.util.TimerTask;

public final class ScrollToPositionTask extends TimerTask {
    public final BrasaLixViewHolder owner;
    public final int position;

    public ScrollToPositionTask(BrasaLixViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's own thread, so the scroll is posted to the list's
        // main thread.
        this.owner.recyclerView.post(() -> this.owner.recyclerView.smoothScrollToPosition(this.position));
    }
}
