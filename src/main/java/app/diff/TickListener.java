/*
 * Single-method callback interface that receives a long tick value.
 */
package app.diff;

public interface TickListener {

    void onTick(long tick);
}
