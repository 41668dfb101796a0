/*
 * Wraps a platform LocaleList for API 24 and later, delegating get, hashCode and toString to it.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListApi24 implements LocaleListInterface{
    public final LocaleList localeList;

    public LocaleListApi24(LocaleList list) {
        this.localeList = list;
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public Object getPlatformObject() {
        return localeList;
    }

    /**
     * Compares against the other wrapper's platform object. A LocaleListBase returns null there,
     * so it never equals this.
     */
    @Override
    public boolean equals(Object obj){
        return localeList.equals(((LocaleListInterface)obj).getPlatformObject());
    }

    @Override
    public int hashCode(){
        return localeList.hashCode();
    }

    @Override
    public String toString(){
        return localeList.toString();
    }
}
