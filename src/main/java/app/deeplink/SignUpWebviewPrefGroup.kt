/*
 * Holds sign-up web view values under the "SignUpWebview" segment, and CorePrefGroup registers it
 * as a sub-package; all four values are string preferences created with persistent = false.
 */
package app.deeplink

class SignUpWebviewPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    override val packageSegment = "SignUpWebview"

    val signUpMethod: StringPref = stringPreference("signUpMethod", persistent = false)
    val redirectTo: StringPref = stringPreference("redirectTo", persistent = false)
    val accessToken: StringPref = stringPreference("accessToken", persistent = false)
    val sessionID: StringPref = stringPreference("sessionID", persistent = false)
}
