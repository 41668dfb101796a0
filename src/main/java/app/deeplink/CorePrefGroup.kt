/*
 * Keeps core preferences under the "Core" segment and registers the partner invite, sign-up web
 * view and auth groups as sub-packages, so their keys sit beneath it. Some preferences act when
 * read through transform: deviceToken asks Firebase Messaging for a token when its stored value is
 * empty, and userJustVerifiedEmail clears itself once read.
 */
package app.deeplink

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Prefs/stored data required for core functionality so app works
 */
class CorePrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    override val packageSegment = "Core"

    val partnerInvitePrefs: PartnerInvitePackage = PartnerInvitePackage(this).also { addSubPackage(it) }
    val signUpWebviewPrefs: SignUpWebviewPrefGroup = SignUpWebviewPrefGroup(this).also { addSubPackage(it) }
    val authPrefs: AuthDataPackage = AuthDataPackage(this).also { addSubPackage(it) }

    val deviceToken: StringPref = stringPreference("deviceToken").apply {
        // The transform always returns the value it was given, so an empty read still yields ""
        // and the fetched token is only seen by later reads, after the listener stores it.
        transform = { value ->
            if (value.isEmpty()) {
                try {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        // On failure nothing is stored, so the preference keeps its earlier value.
                        if (!task.isSuccessful) {
                            Log.e("CorePrefGroup", "getInstanceId failed", task.exception)
                        } else {
                            // A null token result is stored as "".
                            this@apply.set(task.result ?: "")
                        }
                    }
                } catch (e: Exception) {
                    // This catch only covers exceptions thrown while getting the instance or
                    // adding the listener; a failed task is logged in the listener instead.
                    Log.e("CorePrefGroup", "getPushNotificationToken: ", e)
                }
            }
            value
        }
    }
    val isUserTrackable: BooleanPreference = booleanPreference("isUserTrackable")
    val quickMatchSessionId: StringPref = stringPreference("quickMatchSessionId", persistent = false)
    val quickMatchCookiesSet: StringSetPref = stringSetPreference("quickMatchCookiesSet", persistent = false)

    val registrationDate: LongPreference = longPreference("registrationDate")
    val lastReactivationCheckTime: LongPreference = longPreference("lastReactivationCheckTime")
    /**
     * Each read writes false and returns the value read, so a true is seen by one read only.
     */
    val userJustVerifiedEmail: BooleanPreference = booleanPreference("userJustVerifiedTheirEmail").apply { transform = { value -> set(false); value } }

    val roomsInWhichIntroLvsReminderHasBeenShown: StringPref =
            stringPreference("roomsInWhichIntroLvsReminderHasBeenShown")
}
