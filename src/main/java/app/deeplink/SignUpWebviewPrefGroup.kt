package app.deeplink

class SignUpWebviewPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    private val name = "SignUpWebview"
    override fun getPackageSegment(): String { return name }

    /**
     * None of these values are persisted. They hold only transient sign-up webview state.
     */
    val signUpMethod: StringPref = stringPreference(this, "signUpMethod", persist = false)
    val redirectTo: StringPref = stringPreference(this, "redirectTo", persist = false)
    val accessToken: StringPref = stringPreference(this, "accessToken", persist = false)
    val sessionID: StringPref = stringPreference(this, "sessionID", persist = false)
}
