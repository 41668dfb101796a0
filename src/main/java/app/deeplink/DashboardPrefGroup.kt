package app.deeplink

/**
 * Dashboard screen preferences
 */
class DashboardPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    private val name = "Dashboard"
    override fun getPackageSegment(): String? {
        return name
    }

    val requestAppReview = BooleanPreference(
        fullPrefix = fullPrefix,
        key = "requestAppReview",
        default = false,
        isPersist = true
    ).apply {
        keys.add(this)
        // A true value is reset to false once it is read, so one request yields one prompt. The
        // read still returns true.
        transform = { value -> if (value) put(false); value}
    }
}
