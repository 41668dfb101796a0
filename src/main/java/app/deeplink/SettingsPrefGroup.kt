package app.deeplink

/**
 * Settings screen preferences
 */
class SettingsPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    /**
     * This value is the group's segment. Renaming it changes every key built under this group.
     */
    override val packageSegment = "Settings"

    /**
     * The helper registers each preference with the group. A preference left out of keys is not
     * tracked with the rest.
     */
    @JvmField val fullscreenWritingEnabled = booleanPreference("fullscreenWritingEnabled")

    val acksEnabled = booleanPreference("acksEnabled", default = true)

    /** Feature switches from Remote Config. */
    val features = FeatureSwitches()

    /** Whether in-app events also go to AppsFlyer. */
    val appsFlyerEnabled = booleanPreference("appsFlyerEnabled", default = true)
}
