package app.flags

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import androidx.preference.PreferenceManager
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.passcode.AbstractPasscodeKeyboardActivity
import com.solretor.talkspaceapp.passcode.PasscodeUnlockActivity
import java.security.MessageDigest

/**
 * The app lock: the passcode the user set, whether a fingerprint may unlock instead, the secure
 * screen that keeps the app out of screenshots while a passcode is set, and how long the app may
 * stay in the background before it asks again. One instance per process, kept in the default
 * shared preferences.
 */
class FeatureFlags(val preferences: SharedPreferences) : Application.ActivityLifecycleCallbacks {

    /** Seconds in the background before the passcode is asked again. */
    var lockTimeout: Int = DEFAULT_TIMEOUT

    /** The passcode entered in this session, cleared when the unlock screen is left. */
    var sessionPasscode: String? = null

    /** Feature switches received for the signed-in user; cleared at logout. */
    var featureFlagsMap: Map<String, Boolean>? = null

    fun isPasscodeEnabled(): Boolean = preferences.contains(PASSCODE_KEY)

    fun isFingerprintEnabled(): Boolean = preferences.getBoolean(FINGERPRINT_KEY, false)

    fun isSecureScreenEnabled(): Boolean = isPasscodeEnabled()

    /** A right passcode also unlocks this session. */
    fun verifyPasscode(passcode: String?): Boolean {
        val stored = preferences.getString(PASSCODE_KEY, null) ?: return false
        val right = passcode != null && stored == hash(passcode)
        if (right) sessionPasscode = passcode
        return right
    }

    /** Sets the passcode; null removes it, which turns the lock off. */
    fun storePasscode(passcode: String?) {
        val editor = preferences.edit()
        if (passcode == null) editor.remove(PASSCODE_KEY) else editor.putString(PASSCODE_KEY, hash(passcode))
        editor.apply()
        sessionPasscode = passcode
    }

    /** When the last app screen went away (elapsed real time); 0 before the first one. */
    private var lastActive = 0L

    override fun onActivityPaused(activity: Activity) {
        lastActive = SystemClock.elapsedRealtime()
    }

    /**
     * With a passcode set, an app screen that comes back after more than lockTimeout seconds away,
     * or first in this process, opens the unlock screen. The timeout then returns to its default.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity is AbstractPasscodeKeyboardActivity || !isPasscodeEnabled()) return
        if (lastActive > 0 && SystemClock.elapsedRealtime() - lastActive > lockTimeout * 1000L) sessionPasscode = null
        lockTimeout = DEFAULT_TIMEOUT
        if (sessionPasscode == null) activity.startActivity(Intent(activity, PasscodeUnlockActivity::class.java))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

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

/** The app lock's hook in the application: it reaches the lock only when a screen pauses or resumes. */
object AppLockCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) = FeatureFlags.instance.onActivityPaused(activity)
    override fun onActivityResumed(activity: Activity) = FeatureFlags.instance.onActivityResumed(activity)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
