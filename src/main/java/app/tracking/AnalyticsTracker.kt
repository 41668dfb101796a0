/*
 * Sends user and event data to several analytics SDKs (Mixpanel, Firebase, Crashlytics, AppsFlyer,
 * Facebook, Appboy and Snowplow) through one process-wide instance returned by getInstance. Every
 * method checks userState.core.isUserTrackable before tracking. trackLogin sets that flag from the
 * email, and identifyUser calls initMailinatorEmailFlag on it before its own check. identifyUser
 * should run before the event methods because it stores the numeric user id that
 * buildCommonProperties copies into each Mixpanel payload. Mixpanel events are also skipped while
 * the user has opted out in Mixpanel, and a JSON error drops that one event silently.
 */
package app.tracking

import app.deeplink.initMailinatorEmailFlag
import android.content.Context
import app.dates.currentDate
import app.deeplink.AppComponent
import com.appboy.Appboy
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.snowplowanalytics.snowplow.event.Structured
import com.solretor.talkspaceapp.SolreTorApplication
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

open class AnalyticsTracker(private val context: Context) {
    /**
     * Assigned in the init block below; initializers run in declaration order, so userState is
     * created only after that block finishes.
     */
    val firebaseAnalytics: FirebaseAnalytics

    /** Tracking switches served by Remote Config, read once when first asked. */
    val settings = Settings()

    class Settings {
        val flags = Flags()
    }

    class Flags {
        /** Whether a sign-up session id is aliased to the Mixpanel distinct id. */
        val aliasSessionId = lazy { SolreTorApplication.instance.remoteConfig.getBoolean("alias_session_id") }
    }

    companion object {
        private var instance: AnalyticsTracker? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            if (instance == null) {
                instance = AnalyticsTracker(SolreTorApplication.instance)
            }
            return instance!!
        }

        /**
         * Returns a new object on each call, so callers can add their own keys. User ID is
         * whatever id the application holds at that moment.
         */
        fun buildCommonProperties(): JSONObject {
            return JSONObject().apply {
                put("User ID", SolreTorApplication.instance.currentUserId)
                put("Platform", "Android")
            }
        }
    }

    init {
        val googleAnalytics = GoogleAnalytics.getInstance(SolreTorApplication.instance)
        // With dry run off, Google Analytics hits are dispatched rather than discarded.
        googleAnalytics.setDryRun(false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.context)
    }

    val userState = AppComponent()

    /**
     * A null flow is passed straight to JSONObject.put, which drops the key, so the Signup payload
     * is then empty.
     */
    fun trackSignup(flow: String?) {
        if (!userState.core.isUserTrackable.getOrDefault()) return

        val mixpanel = SolreTorApplication.instance.mixpanel
        try {
            val json = JSONObject().apply {
                put("Flow", flow)
            }
            // The event is sent only while the user has not opted out of tracking.
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track("Signup", json)
            }
        } catch (exception: JSONException) {
            //nothing
        }
    }

    fun trackLogin(email: String, userId: Int?) {
        val isUserTrackable = userState.core.isUserTrackable
        // The flag is set before the checks below, so it governs this call and later ones. The
        // match ignores case: an email like "Test@…" in the test-mail domain sets it false and
        // suppresses AppsFlyer and Appboy here.
        isUserTrackable.set(!email.lowercase().endsWith("@mailinator.com"))
        if (isUserTrackable.getOrDefault()) {
            AppsFlyerLib.getInstance()
                .logEvent(SolreTorApplication.instance, "af_login", HashMap())
            Appboy.getInstance(SolreTorApplication.instance).logCustomEvent("user_login")
        }

        val date = currentDate()
        // These Mixpanel profile updates sit outside the trackable check, so they run for every
        // login.
        with(SolreTorApplication.instance) {
            mixpanel.people.set("Last Login Date", date)
            mixpanel.people.increment("# of Log Ins", 1.0)
            mixpanel.people.set("Last Login Platform", "Android")
            mixpanel.people.set("Uses Android", true)
            mixpanel.people.set("Solretor User ID", userId)
        }
        try {
            val json = JSONObject().apply {
                put("Platform", "Android")
            }
            val mixpanel = SolreTorApplication.instance.mixpanel
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track("User Login", json)
            }
        } catch (exception: JSONException) {
            //nothing
        }
    }

    fun trackShare() {
        if (userState.core.isUserTrackable.getOrDefault()) {
            AppsFlyerLib.getInstance()
                .logEvent(SolreTorApplication.instance, "af_share", HashMap())
        }
    }

    fun identifyUser(userId: String) {
        val application = SolreTorApplication.instance
        // Stored first so that buildCommonProperties carries the id. toInt throws
        // NumberFormatException for a non-numeric id before any SDK is told about the user.
        application.currentUserId = userId.toInt()
        userState.core.initMailinatorEmailFlag()
        if (userState.core.isUserTrackable.getOrDefault()) {
            firebaseAnalytics.setUserId(userId)
            firebaseAnalytics.setUserProperty("isLoggedIn", "true")
            FirebaseCrashlytics.getInstance().setUserId(userId)
            // Both the event identity and the people profile use the same id, so later events and
            // profile updates attach to one user.
            application.mixpanel.apply {
                identify(userId)
                people.identify(userId)
            }
            AppsFlyerLib.getInstance().setCustomerUserId(userId)
            AppEventsLogger.setUserID(userId)
            Appboy.getInstance(application).changeUser(userId)
        }
    }

    fun trackEligibilityWizardOpen(parameterValue: String) {
        if (!userState.core.isUserTrackable.getOrDefault()) return
        try {
            val json: JSONObject = buildCommonProperties().apply {
                put("Location", parameterValue)
            }
            val mixpanel = SolreTorApplication.instance.mixpanel
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track("Open Eligibility Wizard", json)
            }
        } catch (exception: JSONException) {
            //nothing
        }
        // Sent after the Mixpanel attempt and outside the try, so a JSON failure does not stop it.
        // It still depends on the trackable check at the top.
        SnowplowTracker.getInstance(context).tracker.track(Structured("Open Eligibility Wizard", "Click").label("Check my coverage").property(parameterValue).value(0.0))

    }

    /** True when the signed-in user may be tracked (not a test account). */
    val isAuthenticated: Boolean
        get() = userState.core.isUserTrackable.getOrDefault()

    fun trackWelcomeVideoWatched(videoId: Int, title: String?) {
        if (!isAuthenticated) return
        try {
            val json: JSONObject = buildCommonProperties().apply {
                put("Video ID", videoId)
                put("Video Title", title)
            }
            val mixpanel = SolreTorApplication.instance.mixpanel
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track("Client Watched Welcome Video", json)
            }
        } catch (exception: JSONException) {
            //nothing
        }
    }

    fun clientClicksWelcomeVideo(videoId: Int, title: String) {
        if (!isAuthenticated) return
        try {
            val json: JSONObject = buildCommonProperties().apply {
                put("Video ID", videoId)
                put("Video Title", title)
            }
            val mixpanel = SolreTorApplication.instance.mixpanel
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track("Client Clicks Welcome Video", json)
            }
        } catch (exception: JSONException) {
            //nothing
        }
    }

    /**
     * A native sign-up: the new user becomes the identified user and the sign-up is tracked with
     * what led to it.
     */
    fun logSignUp(nickname: String?, userId: String, email: String?, triggerReason: String?) {
        // Identification runs first, so the stored id and the trackable flag are in place before
        // trackSignup checks them.
        identifyUser(userId)
        trackSignup(triggerReason)
    }
}
