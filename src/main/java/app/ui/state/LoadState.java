/*
 * Declaration order fixes the ordinals, so reordering changes any compared or stored ordinal.
 */
package app.ui.state;

/* Loading State */
public enum LoadState {
    HIDDEN,
    ERROR,
    LOADING,
    READY
}
