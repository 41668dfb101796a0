/*
 * Holds one public, non-final static String that any code may reassign.
 */
package app.util;

public class AppConstants
{
    public static String defaultValue = "";

}
