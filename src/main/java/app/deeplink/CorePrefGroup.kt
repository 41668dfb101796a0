package app.deeplink

import app.util.log
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Prefs/stored data required for core functionality so app works
 */
class CorePrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    private val name = "Core"
    override fun getPackageSegment(): String { return name }

    /**
     * Sub-packages must be registered with addSubPackage to be treated as part of this group.
     */
    val partnerInvitePrefs: PartnerInvitePackage = PartnerInvitePackage(this).also { addSubPackage(it) }
    val signUpWebviewPrefs: SignUpWebviewPrefGroup = SignUpWebviewPrefGroup(this).also { addSubPackage(it) }
    val authPrefs: AuthDataPackage = AuthDataPackage(this).also { addSubPackage(it) }

    val deviceToken: StringPref = stringPreference(this, "deviceToken").apply {
        // An empty token starts an asynchronous FCM token request whose listener receives the
        // result. This read still returns the empty value. Failures such as an uninitialised
        // Firebase are logged and not rethrown.
        transform = { value ->
            if (value.isEmpty()) {
                try {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        getAsyncCompleteListener<String>(this@apply)
                    )
                } catch (e: Exception) {
                    log("getPushNotificationToken: ", e)
                }
            }
            value
        }
    }
    val isUserTrackable: BooleanPreference = booleanPreference(this, "isUserTrackable")
    val quickMatchSessionId: StringPref = stringPreference(this, "quickMatchSessionId", persist = false)
    val quickMatchCookiesSet: StringSetPref = stringSetPreference(this, "quickMatchCookiesSet", persist = false)

    val registrationDate: LongPreference = longPreference(this, "registrationDate")
    val lastReactivationCheckTime: LongPreference = longPreference(this, "lastReactivationCheckTime")
    /**
     * Reading clears the stored flag, so the flag is one-shot. The first read returns the stored
     * value and later reads return false until it is set again.
     */
    val userJustVerifiedEmail: BooleanPreference = booleanPreference(this, "userJustVerifiedTheirEmail").apply { transform = { value -> put(false); value } }

    val roomsInWhichIntroLvsReminderHasBeenShown: StringPref =
            stringPreference(this, "roomsInWhichIntroLvsReminderHasBeenShown")
}
