package app.deeplink

/**
 * A grouping of preferences that deal solely with settings used by dev/qa members of our team.
 * These settings should not be ran by your 'average Joe' user.
 */
class DebugPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    override val packageSegment = "Debug"

    /**
     * Endpoint overrides are nested under Debug, so their keys carry this group's prefix.
     */
    val endpointOverrides = EndpointsPackage(this).also { addSubPackage(it) }

    /**
     * These flags only have an effect where debug settings are read.
     */
    val forceReactivation = booleanPreference("forceReactivation")

    val ignoreDashboardRowHiding = booleanPreference("ignoreDashboardRowHiding")
}
