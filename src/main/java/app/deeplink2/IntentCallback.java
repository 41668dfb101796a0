package app.deeplink2;

import android.content.Intent;

/**
 * Single-method callback that receives an Intent to handle.
 */
public interface IntentCallback {
    void handleIntent2(Intent intent);
}
