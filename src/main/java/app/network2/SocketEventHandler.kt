/*
 * Handles socket events through two shared instances picked by kind. REQUEST_HEADERS takes a
 * transport and registers ClientInterceptor.HEADERS_LISTENER for that transport's request-header
 * event. USER_SETTINGS parses its first argument as JSON into UserSettingsResponse. It then stores
 * the read-receipts flag in app settings and posts that flag to the FlagViewModel of the current
 * dashboard when one exists, reporting a missing dashboard to Crashlytics. The sound-notification
 * setting is only logged.
 */
package app.network2

import com.solretor.talkspaceapp.dashboard.currentDashboard
import app.util.log
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.sockets.SocketManager
import app.chat.media.UserSettingsResponse
import app.deeplink.AppComponent
import app.core.FlagViewModel
import app.util.fromJson
import app.util.getViewModelFromActivity
import app.util.postValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.socket.emitter.Emitter
import io.socket.engineio.client.Transport

// Kind 0 attaches the request headers listener to the given transport; any other kind applies the user settings event
class SocketEventHandler(@JvmField val kind: Int) : Emitter.Listener {

    /**
     * The cast and the args[0] access throw if a kind 0 call gets no argument or a
     * non-Transport first argument.
     */
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                (args[0] as Transport).on(Transport.EVENT_REQUEST_HEADERS, ClientInterceptor.HEADERS_LISTENER)
            }
            else -> {
                val socketManager = SocketManager
                ("userSettings:\n+" + args.getOrNull(0)).log()
                // With no arguments, nothing is parsed or stored; only the log line, showing null,
                // is written.
                if (args.isNotEmpty()) {
                    val settings = args[0].toString().fromJson(UserSettingsResponse::class.java)
                    val readReceipts = settings.sendMessagesReceipts
                    // A null value leaves both the stored setting and the view model unchanged.
                    if (readReceipts != null) {
                        "The user has set \"Read receipts\" to: $readReceipts".log()
                        // The stored setting is updated even when no dashboard is available to
                        // receive the posted value.
                        AppComponent().settings.acksEnabled.set(readReceipts)
                        val application = SolreTorApplication.instance
                        val activity: DashboardNavHostActivity? = application.currentDashboard
                        val flagViewModel: FlagViewModel?
                        if (activity == null) {
                            // The missing dashboard is recorded as a non-fatal exception, and
                            // handling goes on without a view model.
                            FirebaseCrashlytics.getInstance()
                                .recordException(RuntimeException("UserSettingsViewModel.getInstance - solretorApplication.dashboardNavHostActivity is NULL"))
                            flagViewModel = null
                        } else {
                            FlagViewModel(application)
                            flagViewModel = FlagViewModel::class.java.getViewModelFromActivity(activity)
                        }
                        if (flagViewModel != null) {
                            flagViewModel.readReceipts.postValue(readReceipts)
                        }
                    }
                    val desktopNotificationSound = settings.soundNotification
                    if (desktopNotificationSound != null) {
                        "The user has set \"Desktop notification sound\" to: $desktopNotificationSound".log()
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val REQUEST_HEADERS = SocketEventHandler(0)

        @JvmField
        val USER_SETTINGS = SocketEventHandler(1)
    }
}
