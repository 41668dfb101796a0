package com.solretor.talkspaceapp

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.flags.AppLockCallbacks
import com.braze.BrazeActivityLifecycleCallbackListener
import com.solretor.talkspaceapp.sockets.AppLifeCycleObserver
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.ref.WeakReference

/**
 * The application: one instance per process, reachable from anywhere as [instance]. It holds the
 * signed-in user's id, the remote config and the analytics clients, and starts what runs for the
 * whole process (Firebase, the notification channel, Braze).
 */
class SolreTorApplication : Application() {

    lateinit var remoteConfig: FirebaseRemoteConfig
    lateinit var mixpanel: MixpanelAPI

    /** The signed-in user's id; 0 when nobody is signed in. */
    var currentUserId: Int = 0

    /** True while the app is in the foreground. */
    var sessionFlag: Boolean = false

    /** The dashboard activity while it lives (set on resume, cleared on destroy). */
    var currentDashboardRef: java.lang.ref.WeakReference<out android.app.Activity?> = java.lang.ref.WeakReference(null)

    /** The same reference under the name the chat room sets it by. */
    var dashboardNavHostActivityRef: WeakReference<out Activity?> by this::currentDashboardRef

    /** The dashboard activity, or null when none is started (read as currentDashboard). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> getCurrentDashboard(): T? = currentDashboardRef.get() as T?

    /** Install attribution as received from AppsFlyer. */
    val userLiveData = MutableLiveData<Resource<Map<String, Any>>>()

    val isDebuggable: Boolean
        get() = app.core.BuildConfig.DEBUG_MODE

    val versionName: String
        get() = BuildConfig.VERSION_NAME

    val versionCode: Int
        get() = BuildConfig.VERSION_CODE

    val deviceName: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Values from the app's google-services settings when they are built in; otherwise the
        // app's own project, so the Firebase clients can be created.
        val options = FirebaseOptions.fromResource(this) ?: FirebaseOptions.Builder()
            .setApplicationId(FIREBASE_APPLICATION_ID)
            .setApiKey(FIREBASE_API_KEY)
            .setProjectId(FIREBASE_PROJECT_ID)
            .build()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, options)
        }
        remoteConfig = FirebaseRemoteConfig.getInstance()
        mixpanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "notification_channel_normal", "Messages", NotificationManager.IMPORTANCE_DEFAULT
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }

        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        registerActivityLifecycleCallbacks(AppLockCallbacks)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifeCycleObserver(this))
    }

    companion object {
        private const val FIREBASE_APPLICATION_ID = "1:100000000000:android:0000000000000001"
        private const val FIREBASE_API_KEY = "solretor-local-key"
        private const val FIREBASE_PROJECT_ID = "solretor-talkspaceapp"
        private const val MIXPANEL_TOKEN = "solretor-local-token"

        @JvmStatic
        lateinit var instance: SolreTorApplication

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext
    }
}
