/*
 * The action runs only if the controller has reached at least the given startup stage when run;
 * otherwise it is skipped.
 */
package app.connection;

public class StageGatedTask implements Runnable {
    public final Runnable action;
    public final ConnectionController controller;
    public final StartupStage stage;

    public StageGatedTask(ConnectionController rate, StartupStage observer, Runnable group) {
        this.controller = rate;
        this.stage = observer;
        this.action = group;
    }

    @Override
    public void run() {
        if (this.controller.stage.isAtLeast(this.stage)) {
            this.action.run();
        }
    }
}
