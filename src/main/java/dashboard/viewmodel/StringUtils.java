/*
 * Appends a boolean's text to a string; for example, "flag=" and true give "flag=true".
 */
package dashboard.viewmodel;

public final class StringUtils {
    public static String concatBoolean(String str, boolean value) {
        return str + value;
    }
}
