package dashboard.viewmodel

import android.os.Build
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.util.executeSafely
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.liveVideo.LiveVideoServiceV2
import devicetoken.DeviceTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Run each time the dashboard comes to the foreground: sends the stored push token of this device
 * for the signed-in user, so pushes reach it. Nothing is sent without a token or a user.
 */
class UpdateDeviceTokensCoroutine(
    private val viewModel: DashboardViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val application = SolreTorApplication.instance
        val token = AppComponent().core.deviceToken.get()
        val userId = application.currentUserId
        if (token.isNullOrEmpty() || userId == 0) return
        NetworkClients.getLiveVideoApi().create(LiveVideoServiceV2::class.java).sendDeviceToken(
            DeviceTokenRequest(userId, token, application.versionName,
                Build.VERSION.SDK_INT.toString(), application.deviceName, true)
        ).executeSafely()
    }
}
