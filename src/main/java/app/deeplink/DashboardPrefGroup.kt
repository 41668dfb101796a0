package app.deeplink

/**
 * Dashboard screen preferences
 */
class DashboardPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    override val packageSegment = "Dashboard"

    /** Set after a link login, so the dashboard loads everything anew. */
    val forceReload = booleanPreference("forceReload")

    val requestAppReview = booleanPreference("requestAppReview").apply {
        // A true value is reset to false once it is read, so one request yields one prompt. The
        // read still returns true.
        transform = { value -> if (value) set(false); value}
    }
}
