package com.solretor.talkspaceapp;

/**
 * Build constants of the debug build. The version matches the one the app sends to the server in
 * its client info and User-Agent header.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.solretor.talkspaceapp";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 3323;
    public static final String VERSION_NAME = "3.32.3";
}
