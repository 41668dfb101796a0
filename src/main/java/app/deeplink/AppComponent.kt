package app.deeplink

/**
 * The root of the stored preference groups. It has no segment of its own, so its groups' keys
 * start with the group name ("Core.deviceToken", "Core.AuthData.accessToken", ...). Every group
 * is registered, so removeFlaggedKeys on the root reaches all of them.
 */
class AppComponent : PreferencesKeyPackage(null) {
    val core = addSubPackage(CorePrefGroup(this))
    val settings = addSubPackage(SettingsPrefGroup(this))
    val chatroom = addSubPackage(ChatroomPrefGroup(this))
    val dashboard = addSubPackage(DashboardPrefGroup(this))
    val debug = addSubPackage(DebugPrefGroup(this))

    /** The route a deep link or a notification asked for, followed by the dashboard. */
    val useCases = FeatureSwitches.UseCases()

    /** The dashboard group, where a link login asks for a full reload. */
    val forceReloadPendingIntent get() = dashboard

    val navigationStore = addSubPackage(DeeplinksPackage(this))
}
