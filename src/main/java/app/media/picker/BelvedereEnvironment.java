/*
 * Pairs the application context with a media query configuration built from the given context and
 * the device's SDK level.
 */
package app.media.picker;

import android.content.Context;
import android.os.Build;

public class BelvedereEnvironment {
    public final Context appContext;
    public final MediaQueryConfig queryConfig;

    public BelvedereEnvironment(Context context) {
        this.appContext = context.getApplicationContext();
        this.queryConfig = new MediaQueryConfig(context, Build.VERSION.SDK_INT);
    }
}
