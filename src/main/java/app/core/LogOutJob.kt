/*
 * Logs the current user out, wipes local state and restarts the app at the first-time experience
 * screen. onRun first clears socket auth and returns early if no user id is set. It then tries to
 * delete the device token and revoke the access token. A finally block clears media, the database,
 * feature flags, selected preferences, notifications, cookies, shortcuts and network clients
 * whether or not those requests succeeded. onRun must be called from a coroutine.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import androidx.datastore.preferences.core.edit
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.authentication.SolretorUtilsService
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.liveVideo.LiveVideoService
import com.solretor.talkspaceapp.sockets.SocketManager
import app.network.NetworkUtils
import app.network2.NetworkClients
import app.deeplink.AppComponent
import app.deeplink.DataStoreSeedAction
import app.deeplink.dataStore
import app.data.ChatMessageRepository
import app.util.log
import devicetoken.DeleteDeviceTokenNodeParams
import app.flags.FeatureFlags
import app.presenter.ComponentRegistry
import app.auth.AuthManager

class LogOutJob(private val application: SolreTorApplication) {

    suspend fun onRun() {
        SocketManager.authData = null

        // Setting the id to 0 before any other step makes a repeated call return here, so the wipe
        // runs once per signed-in user.
        if (application.currentUserId != 0)
            application.currentUserId = 0
        else
            return

        application.mixpanel.reset()

        try {
            val deviceToken = AppComponent().core.deviceToken.get()
            val authToken = AuthManager.instance.currentToken()
            val token = authToken?.accessToken?: ""
            // With no access token both requests are skipped, but the finally block still clears
            // everything.
            if (token.length > 0) {
                val apiInterface = NetworkClients.getRetrofit("https://clientapi.service.example/").create(SolretorUtilsService::class.java)
                // execute() runs synchronously. An exception here skips the revoke call below and
                // is caught and logged.
                NetworkClients.getRetrofit("https://livevideo.service.example/").create(LiveVideoService::class.java).deleteDeviceToken(DeleteDeviceTokenNodeParams(deviceToken.orEmpty()))
                    .execute()
                apiInterface.revoke("Bearer $token").execute()
            }
        } catch (e: Exception) {
            "onRun: Exception occurred".log(Log.ERROR,
                "LogOutJob",
                throwable = e
            )
        } finally {
            "onRun: deleting everything!".log(tag = "LogOutJob")

            ChatMessageRepository.getInstance().mediaStorage.deleteMediaFilesAsync()
            // Room rejects this call on the main thread, so onRun has to run off the main thread.
            SolretorRoomDatabase.getDatabase().clearAllTables()

            FeatureFlags.instance.featureFlagsMap = null
            // Only the keys flagged to go at logout are removed; endpoint overrides and the like
            // stay. edit suspends until the preferences are written, which is why onRun is a
            // suspend function.
            SolreTorApplication.instance.dataStore.edit { DataStoreSeedAction(it).seed() }

            val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            manager?.cancelAll()

            NetworkUtils.reset()
            NetworkUtils.clear()

            ComponentRegistry.getInstance().components.clear()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            // ShortcutManager is only available from API 25, hence the version check.
            if (Build.VERSION.SDK_INT >= 25) {
                val shortcutManager = application.getSystemService<ShortcutManager>(ShortcutManager::class.java)

                shortcutManager?.removeAllDynamicShortcuts()
            }

            // By this point both requests have returned, because execute() is synchronous, so the
            // clients can be shut down.
            NetworkClients.shutdownClients()
            NetworkClients.resetAll()

            // Restart from the first-time experience screen in a fresh task
            val appContext = application.applicationContext
            // NEW_TASK is needed to start an activity from an application context. CLEAR_TASK
            // removes the existing activities so none remain showing the old user's data.
            val intent = Intent(appContext, FirstTimeExperienceActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appContext.startActivity(intent)
        }
    }
}
