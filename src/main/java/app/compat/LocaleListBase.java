/*
 * Fallback locale list for platforms below API 24. The constructor copies the given locales in
 * order, drops repeats and rejects null entries. get, equals, hashCode and toString all work on
 * that fixed array.
 */
package app.compat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Base class implementation of LocaleListInterface used to implement the {@link LocaleListCompat}
 * class.
 */
public final class LocaleListBase implements LocaleListInterface{
    /**
     * Shared zero-length array used for every empty list.
     */
    public static final Locale[] EMPTY = new Locale[0];
    public final Locale[] locales;

    static final Locale PSEUDO_ACCENT_LOCALE = new Locale("en", "XA");

    static final Locale PSEUDO_BIDI_LOCALE = new Locale("ar", "XB");

    static final Locale EN_LATN = LocaleListCompat.forLanguageTag("en-Latn");

    /**
     * Example: (en_US, fr, en_US) becomes [en_US, fr], keeping the first occurrence. A null at
     * index 1 throws NullPointerException with the message "list[1] is null".
     */
    public LocaleListBase(Locale... locales){
        if (locales.length == 0){
            this.locales = EMPTY;
        }
        else{
            final ArrayList<Locale> locs = new ArrayList<>();
            final HashSet<Locale> seen = new HashSet<>();
            for (int i = 0; i< locales.length; i++){
                Locale loc = locales[i];
                if (loc == null){
                    throw new NullPointerException("list["
                            + i + "] is null");
                }
                else if (!seen.contains(loc)){
                    // Each kept locale is cloned, so the list holds its own Locale objects.
                    final Locale newLoc = (Locale) loc.clone();
                    locs.add(newLoc);

                    newLoc.getLanguage();

                    String country = newLoc.getCountry();
                    if (country != null && !country.isEmpty()){
                        newLoc.getCountry();
                    }
                    seen.add(newLoc);
                }
            }

            this.locales = locs.toArray(new Locale[locs.size()]);
        }
    }

    @Override
    public Locale get(int index) {
        // Out-of-range indexes, including negatives, return null instead of throwing.
        return index >= 0 && index < locales.length ? locales[index] : null;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold as Arrays.hashCode, so lists with equal locales in equal
        // order hash alike.
        int result = 1;
        for (int i=0; i < locales.length; i++){
            result = 31 * result + locales[i].hashCode();
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Only another LocaleListBase can be equal, and order matters: [en, fr] differs from [fr,
        // en].
        if (!(other instanceof LocaleListBase)) return false;

        Locale[] theirLocales = ((LocaleListBase)other).locales;

        if (locales.length != theirLocales.length) return false;
        for (int i=0;i<locales.length;++i){
            if (!locales[i].equals(theirLocales[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString(){
        // Locales are joined by commas without spaces, for example [en_US,fr].
        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i=0;i<locales.length;++i){
            b.append(locales[i]);
            if (i < locales.length - 1) {
                b.append(',');
            }
        }
        b.append("]");
        return b.toString();
    }

    @Override
    public Object getPlatformObject() {
        return null;
    }

}
