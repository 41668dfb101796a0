package app.resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour lookups for views. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final class Resolver {
        private Resolver() {
        }

        /** The colour of the resource id in the context's theme. */
        public static int resolve(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }
}
