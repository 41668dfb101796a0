package app.flags

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.solretor.talkspaceapp.SolreTorApplication
import java.security.MessageDigest

/**
 * The app lock: the passcode the user set, whether a fingerprint may unlock instead, the secure
 * screen that keeps the app out of screenshots while a passcode is set, and how long the app may
 * stay in the background before it asks again. One instance per process, kept in the default
 * shared preferences.
 */
class FeatureFlags(val preferences: SharedPreferences) {

    /** Seconds in the background before the passcode is asked again. */
    var lockTimeout: Int = DEFAULT_TIMEOUT

    /** The passcode entered in this session, cleared when the unlock screen is left. */
    var sessionPasscode: String? = null

    /** Feature switches received for the signed-in user; cleared at logout. */
    var featureFlagsMap: Map<String, Boolean>? = null

    fun isPasscodeEnabled(): Boolean = preferences.contains(PASSCODE_KEY)

    fun isFingerprintEnabled(): Boolean = preferences.getBoolean(FINGERPRINT_KEY, false)

    fun isSecureScreenEnabled(): Boolean = isPasscodeEnabled()

    fun verifyPasscode(passcode: String?): Boolean {
        val stored = preferences.getString(PASSCODE_KEY, null) ?: return false
        return passcode != null && stored == hash(passcode)
    }

    /** Sets the passcode; null removes it, which turns the lock off. */
    fun storePasscode(passcode: String?) {
        val editor = preferences.edit()
        if (passcode == null) editor.remove(PASSCODE_KEY) else editor.putString(PASSCODE_KEY, hash(passcode))
        editor.apply()
    }

    private fun hash(passcode: String): String =
        MessageDigest.getInstance("SHA-256").digest(passcode.toByteArray())
            .joinToString("") { "%02x".format(it) }

    companion object {
        const val DEFAULT_TIMEOUT = 2
        const val PASSCODE_KEY = "passcode_lock_prefs_password_key"
        const val FINGERPRINT_KEY = "passcode_lock_prefs_fingerprint_enabled_key"

        @JvmStatic
        val instance: FeatureFlags by lazy {
            FeatureFlags(PreferenceManager.getDefaultSharedPreferences(SolreTorApplication.instance))
        }
    }
}
