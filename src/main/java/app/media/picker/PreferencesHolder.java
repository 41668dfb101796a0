/*
 * Opens the picker's private shared preferences file under a fixed name, so holders made from the
 * same app read one shared store.
 */
package app.media.picker;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHolder {
    private static final String BELVEDERE_PREFERENCES = "belvedere_prefs";

    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.preferences = context.getSharedPreferences(BELVEDERE_PREFERENCES, Context.MODE_PRIVATE);
    }
}
