package app.core;

/**
 * The switch of the debug tools (the account panel and endpoints viewer on the dashboard logo, the
 * commands in the chat, the room info screen): on in the debug build, which the start and the tests
 * run.
 */
public final class BuildConfig {
    public static final boolean DEBUG_MODE = com.solretor.talkspaceapp.BuildConfig.DEBUG;
}
