package app.deeplink

/**
 * Settings screen preferences
 */
class SettingsPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    /**
     * This value is the group's segment. Renaming it changes every key built under this group.
     */
    private val name = "Settings"
    override fun getPackageSegment(): String? {
        return name
    }

    /**
     * The keys.add call registers each preference with the group. A preference left out of keys is
     * not tracked with the rest.
     */
    val fullscreenWritingEnabled = BooleanPreference(
        fullPrefix = fullPrefix,
        key = "fullscreenWritingEnabled",
        default = false,
        isPersist = true
    ).apply { keys.add(this) }

    val acksEnabled = BooleanPreference(
        fullPrefix = fullPrefix,
        key = "acksEnabled",
        default = true,
        isPersist = true
    ).apply { keys.add(this) }
}
