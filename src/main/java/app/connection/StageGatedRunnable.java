/*
 * Wraps an action so it runs only once the controller's current stage has reached the required
 * stage; otherwise the call does nothing.
 */
package app.connection;

public class StageGatedRunnable implements Runnable {
    public final Runnable action;
    public final ConnectionController controller;
    public final StartupStage stage;

    public StageGatedRunnable(ConnectionController connectionController, StartupStage startupStage, Runnable action2) {
        this.controller = connectionController;
        this.stage = startupStage;
        this.action = action2;
    }

    @Override
    public void run() {
        // The stage is read when run, not when constructed.
        if (this.controller.stage.isAtLeast(this.stage)) {
            this.action.run();
        }
    }
}
