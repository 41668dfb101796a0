/*
 * Process-wide table for reusing loaded typefaces by key; Hashtable synchronizes each call and
 * rejects null keys and values.
 */
package app.compose.host;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache
{
    public static final Hashtable<String, Typeface> typefaces = new Hashtable<>();
}
