package app.deeplink2;

import android.content.Intent;

/**
 * Single-method callback that receives an Intent to handle.
 */
public interface IntentCallback {
    /** Called for every incoming intent; a handler overrides this or handleIntent2. */
    default void handleIntent(Intent intent) {
        handleIntent2(intent);
    }

    default void handleIntent2(Intent intent) {
    }
}
