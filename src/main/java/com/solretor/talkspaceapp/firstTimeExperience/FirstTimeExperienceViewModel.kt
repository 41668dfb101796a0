/*
 * Decides where a first-launch screen should go and posts the result to stateLiveData from IO
 * coroutines. initialize() first forces a remote-config fetch and runs itself again once the fetch
 * completes. On that second run it looks for a stored user in the Room database and posts either
 * START_MAIN_ACTIVITY, adding launcher shortcuts, or SHOW_LAYOUT. handleAttribution() sends
 * attribution data to a signup-flow endpoint and maps the returned goto value to a navigation
 * state, falling back to normal sign-up on errors. handleDeeplink() hands an incoming intent to a
 * fixed list of handlers in turn.
 */
package com.solretor.talkspaceapp.firstTimeExperience

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegate.CallbackDispatcher
import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorAuthenticationService
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.network.InAppQmService
import app.deeplink2.AccountPlanDeepLinkHandler
import app.deeplink2.BrazeDeeplinkHandler
import app.deeplink2.ConversationPromptHandler
import app.deeplink2.IntentCallback
import app.deeplink2.MediaSheetDeeplinkHandler
import app.deeplink2.NotificationIntentHandler
import app.deeplink2.OfferDeeplinkHandler
import app.deeplink2.SettingsDeeplinkHandler
import app.deeplink2.TltLoginDeeplinkHandler
import app.deeplink2.UniversalDeepLinkHandler
import app.network2.NetworkClients
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import app.core.RemoteConfigFetchListener
import app.deeplink.AppComponent
import app.tracking.AnalyticsTracker
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.log
import app.util.postValue

class FirstTimeExperienceViewModel : ViewModel() {
    /**
     * Retrofit service for the client API, created eagerly when the view model is constructed.
     */
    val authService = NetworkClients.getRetrofit("https://clientapi.app.example/")
        .create(SolretorAuthenticationService::class.java)

    /**
     * Stays false until the remote-config completion callback sets it; initialize() reads it to
     * choose between fetching first and loading the user.
     */
    var configFetched = false

    /**
     * Exposed as read-only LiveData but backed by MutableLiveData, so writes go through the
     * imported postValue extension.
     */
    val stateLiveData: LiveData<FirstTimeExperienceState> = MutableLiveData()

    val tokenLiveData: LiveData<TokenValidationResult> = MutableLiveData()


    /**
     * Either attribution source may be null; a missing one is left out of the request body rather
     * than sent as a JSON null.
     */
    fun handleAttribution(appsFlyerAttribution: Map<String, Any>?, firebaseAttribution: String?) {
        "handleAttribution()".log(tag = "QMinApp")
        "   appsFlyerAttribution: $appsFlyerAttribution".log(tag = "QMinApp")
        "   firebaseAttribution: $firebaseAttribution".log(tag = "QMinApp")

        // The network call and its callback run on the IO dispatcher, which is why results are
        // posted rather than set.
        viewModelScope.launch(Dispatchers.IO) {
            val client = NetworkClients.getRetrofit("https://matchapi.app.example/")
            val call = client.create(InAppQmService::class.java)

            val bodyMap = mutableMapOf<String, Any?>()
            if (firebaseAttribution != null) {
                bodyMap += "attrFirebase" to firebaseAttribution
            }
            if (appsFlyerAttribution != null) {
                bodyMap += "attrAppsFlyer" to appsFlyerAttribution
            }
            // The Mixpanel distinct id is always sent, so the body is never empty even when both
            // attribution arguments are null.
            bodyMap += "attrMP" to mapOf("distinctID" to SolreTorApplication.instance.mixpanel.distinctId)
            // JSONObject turns the nested AppsFlyer map into a nested JSON object; with only a
            // Firebase value "x" the body is {"attrFirebase":"x","attrMP":{"distinctID":...}}.
            val bodyJsonObj = JSONObject(bodyMap.toMap()).toString()
            val body = bodyJsonObj.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            // A null response means the call failed outright, so the user falls back to normal
            // sign-up and nothing else is run.
            val response = call.getSignupFlow(body).executeSafely()
            if (response == null) {
                stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP, reason = "api error"))
                return@launch
            }
            // The lambda receives the parsed body as its third argument; the value this call
            // returns is checked for null below.
            val result = response.getValidBodyWithCallback { _, _, result ->

                var sessionID: String? = result.params?.sessionID
                // The session id is aliased to the current Mixpanel identity only when it is
                // present and the aliasSessionId flag is on.
                if (sessionID != null && AnalyticsTracker.getInstance().settings.flags.aliasSessionId.value) {
                    val mixpanel = SolreTorApplication.instance.mixpanel
                    mixpanel.alias(sessionID, mixpanel.distinctId)
                    mixpanel.people.identify(mixpanel.distinctId)
                }
                // An empty string replaces a missing id, so the preference and tracking always get
                // a non-null value and the QM branch treats it as missing.
                if (sessionID == null) {
                    sessionID = ""
                }

                // The session id is stored before any navigation state is posted.
                AppComponent().core.signUpWebviewPrefs.sessionID.set(sessionID)
                try {
                    val properties = JSONObject()
                    properties.put("goto", result.goto)
                    properties.put("redirectUrl", result.params?.redirectUrl ?: "")
                    properties.put("sessionID", sessionID)
                    SolreTorApplication.instance.mixpanel.track("Entry point", properties)
                } catch (e: JSONException) {
                    // Tracking failures do not affect navigation
                }

                "       inAppQmEntrypointResponse.params?.sessionID: $sessionID".log(tag = "QMinApp")
                "       result.goto: ${result.goto}".log(tag = "QMinApp")
                // QM_FLOW and REDIRECT_URL share one path; an unrecognised or null goto falls to
                // the else branch.
                when(result.goto) {
                    "DEFAULT_SIGNUP" -> {
                        stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP, reason = "endpoint requested"))
                    }
                    "QM_FLOW",
                    "REDIRECT_URL" -> {
                        val redirectUrl = result.params?.redirectUrl ?: ""
                        val accessToken = result.params?.accessToken ?: ""

                        "           redirectUrl: $redirectUrl".log(tag = "QMinApp")
                        "           accessToken: ${if (accessToken.isEmpty()) "" else "<redacted>"}".log(tag = "QMinApp")
                        "           sessionID: $sessionID".log(tag = "QMinApp")

                        // All three values are required. For example, a redirect URL with a null
                        // access token becomes "" and leads to normal sign-up with reason
                        // "parameter missing".
                        if (redirectUrl.isEmpty() || accessToken.isEmpty() || sessionID.isEmpty()) {
                            stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP, reason = "parameter missing"))
                        } else {
                            stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_QUICKMATCH_SIGN_UP, FirstTimeExperienceState.FteStateData(redirectUrl, accessToken, sessionID)))
                        }
                    }

                    "LOGIN" -> {
                        stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_LOGIN))
                    }

                    else -> {
                        stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP, reason = "api error"))
                    }
                }
            }
            // A null result means no valid body was produced, so the same api-error fallback is
            // posted.
            if (result == null) {
                stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP, reason = "api error"))
            }
        }
    }

    /**
     * The handlers are not exclusive: each one receives the intent in list order, whether or not
     * an earlier handler acted on it.
     */
    fun handleDeeplink(intent: Intent, activity: Activity) {
        // Logs only when the intent carries a data URI.
        intent.data?.toString()?.let {
            "Deeplink: ${intent.data}".log(tag = "deepLinks")
        }
        // Only TltLoginDeeplinkHandler is given the activity.
        val handlers = arrayListOf<IntentCallback>(
            NotificationIntentHandler(),
            SettingsDeeplinkHandler(),
            AccountPlanDeepLinkHandler(),
            MediaSheetDeeplinkHandler(),
            OfferDeeplinkHandler(),
            ConversationPromptHandler(),
            UniversalDeepLinkHandler(),
            BrazeDeeplinkHandler(),
            TltLoginDeeplinkHandler(activity = activity)
        )
        handlers.forEach { handler -> handler.handleIntent(intent) }
    }

    /**
     * Runs in two passes: the first starts a config fetch and returns, and the completion callback
     * sets configFetched and calls initialize() again, which launches a fresh coroutine that skips
     * the fetch.
     */
    fun initialize() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!configFetched) {
                // Re-run initialization once the remote config has been fetched
                val callback = {
                    configFetched = true
                    initialize()
                }
                val remoteConfig = SolreTorApplication.instance.remoteConfig
                // The same callback is handed to both the dispatcher and the listener.
                val dispatcher = CallbackDispatcher(null, null, callback, null)
                val listener = RemoteConfigFetchListener(null, null, callback, remoteConfig, dispatcher)
                "Begin Firebase Remote Config Variables update ->".log(tag = "RemoteConfig")
                // In Firebase Remote Config, a fetch with a cache expiration of 0 seconds does not
                // reuse cached values.
                remoteConfig.fetch(0).addOnCompleteListener(listener)
                return@launch
            }

            // The Room query runs inside the IO coroutine, because Room rejects queries on the
            // main thread by default.
            val user = SolretorRoomDatabase.getDatabase().getUserDao().loadUser()
            if (user != null) {
                // The current user id is set before the main-activity state is posted.
                SolreTorApplication.instance.currentUserId = user.id
                stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.START_MAIN_ACTIVITY))
                // ShortcutManager exists only from API level 25.
                if (Build.VERSION.SDK_INT >= 25) {
                    val app = SolreTorApplication.instance
                    // The manager is kept only when no dynamic shortcuts exist yet, so later
                    // launches leave an existing set untouched.
                    val dynamicShortcutManager = app.getSystemService(ShortcutManager::class.java)?.takeIf { it.dynamicShortcuts.size == 0 }

                    dynamicShortcutManager?.let {shortcutManager ->
                        shortcutManager.toString()
                        shortcutManager.removeAllDynamicShortcuts()

                        // Each shortcut has a fixed id. The compose and record shortcuts reopen
                        // this activity with ACTION_VIEW and a login URL whose query names the
                        // requested action.
                        val compose = ShortcutInfo.Builder(app, "id1")
                                .setShortLabel("Message")
                                .setLongLabel("Write a message")
                                .setIcon(Icon.createWithResource(app, R.drawable.ic_shortcut_message))
                                .setIntent(
                                    Intent(app, FirstTimeExperienceActivity::class.java).apply {
                                        action = Intent.ACTION_VIEW
                                        data = Uri.parse("https://www.app.example/auth/login?composeMessage")
                                    }
                                ).build()

                        val record = ShortcutInfo.Builder(app, "id2")
                                .setShortLabel("Record")
                                .setLongLabel("Record a message")
                                .setIcon(Icon.createWithResource(app, R.drawable.ic_shortcut_mic))
                                .setIntent(
                                    Intent(app, FirstTimeExperienceActivity::class.java).apply {
                                        action = Intent.ACTION_VIEW
                                        data = Uri.parse("https://www.app.example/auth/login?multimediaActionSheet")
                                    }
                                ).build()

                        // The share shortcut starts a plain-text ACTION_SEND with a recommendation
                        // message, so the system offers other apps to send it.
                        val share = ShortcutInfo.Builder(app, "id3")
                                .setShortLabel("Share")
                                .setLongLabel("Share with friends")
                                .setIcon(Icon.createWithResource(app, R.drawable.ic_shortcut_share))
                                .setIntent(
                                    Intent(Intent.ACTION_SEND).apply {
                                        type = "text/plain"
                                        val msg = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.example.app\n\n\n"

                                        putExtra(Intent.EXTRA_SUBJECT, "Example app")
                                        putExtra(Intent.EXTRA_TEXT, msg)
                                    }
                                ).build()

                        // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts
                        // with these three.
                        shortcutManager.setDynamicShortcuts(listOf(share, record, compose))
                    }
                }
            } else {
                // With no stored user, the first-time layout is shown.
                stateLiveData.postValue(FirstTimeExperienceState(FirstTimeExperienceState.NavigationState.SHOW_LAYOUT))
            }
        }
    }

    /**
     * data is filled only for START_QUICKMATCH_SIGN_UP. reason is set on the normal sign-up
     * fallbacks to "api error", "endpoint requested" or "parameter missing".
     */
    class FirstTimeExperienceState(
        val state: NavigationState,
        val data: FteStateData? = null,
        val reason: String? = null
    ) {
        enum class NavigationState {
            SHOW_LAYOUT,
            START_MAIN_ACTIVITY,
            START_NORMAL_SIGN_UP,
            START_QUICKMATCH_SIGN_UP,
            START_NORMAL_LOGIN
        }

        /**
         * redirectTo holds the redirectUrl returned by the signup-flow endpoint.
         */
        data class FteStateData(val redirectTo: String, val accessToken: String, val sessionID: String)
    }

    /**
     * Gson fills the private field from the JSON key invitationSentToEmail. Equality and hashing
     * use only that field, and Kotlin's hashCode on a null value returns 0.
     */
    class PartnerInviteVerificationResponse {
        @SerializedName("invitationSentToEmail")
        private val emailAddress: String? = null

        fun getEmailAddress(): String? {
            return emailAddress
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PartnerInviteVerificationResponse) return false
            return emailAddress == other.emailAddress
        }

        override fun hashCode(): Int {
            return emailAddress.hashCode()
        }

        override fun toString(): String {
            return "PartnerInviteVerificationResponse(emailAddress=$emailAddress)"
        }
    }

    /**
     * token is optional and defaults to null when only a status is given.
     */
    class TokenValidationResult(
        val status: TokenStatus,
        val token: String? = null
    ) {
        enum class TokenStatus {
            NONE,
            VALID,
            EXPIRED,
            INVALID
        }
    }


}
