/*
 * Version-neutral locale list. create picks the platform-backed wrapper on API 24 and later and
 * LocaleListBase otherwise, and all queries delegate to that implementation.
 */
package app.compat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper for accessing features in {@link LocaleList}.
 */
public final class LocaleListCompat {

    public LocaleListInterface impl;

    /**
     * Built with no locales through create, so its backing depends on the running API level.
     */
    public static final LocaleListCompat EMPTY = create();

    public LocaleListCompat(LocaleListInterface implementation){
        this.impl = implementation;
    }

    public static LocaleListCompat create(Locale... locales){
        if (Build.VERSION.SDK_INT >= 24){
            return new LocaleListCompat(new LocaleListApi24(new LocaleList(locales)));
        }
        else{
            return new LocaleListCompat(new LocaleListBase(locales));
        }
    }

    /**
     * Splits on hyphens first, then on underscores, keeping empty pieces. "en-US" gives language
     * en and country US; "de_DE_x" also fills a variant; "en-" gives country ""; parts past the
     * third are ignored. A string with neither separator becomes a language alone.
     */
    public static Locale forLanguageTag(String str){
        if (str.contains("-")){
            String[] args = str.split("-", -1);
            if (args.length > 2){
                return new Locale(args[0], args[1], args[2]);
            }else if(args.length > 1){
                return new Locale(args[0], args[1]);
            }else if (args.length == 1){
                return new Locale(args[0]);
            }
        }
        // Check Locale formatted strings
        else if (str.contains("_")){
            String[] args = str.split("_", -1);
            if (args.length > 2){
                return new Locale(args[0], args[1], args[2]);
            }else if(args.length > 1){
                return new Locale(args[0], args[1]);
            }else if (args.length == 1){
                return new Locale(args[0]);
            }
        }else{
            // Just a language
            return new Locale(str);
        }

        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    public Locale get(int index) {
        return impl.get(index);
    }

    @Override
    public boolean equals(Object other){
        // Equality is that of the backing implementations, so lists built on different API paths
        // are not equal.
        return other instanceof LocaleListCompat
                && impl.equals(((LocaleListCompat)other).impl);
    }

    @Override
    public int hashCode(){
        return impl.hashCode();
    }

    @Override
    public String toString(){
        return impl.toString();
    }

}
