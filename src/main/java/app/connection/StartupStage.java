/*
 * Ordered startup stages from OFF to PREVIEW, compared by their numeric level through isAtLeast.
 */
package app.connection;

public enum StartupStage {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);
    
    public int level;

    private StartupStage(int level2) {
        this.level = level2;
    }

    public boolean isAtLeast(StartupStage other) {
        return this.level >= other.level;
    }
}
