/*
 * Keeps the locally stored read-receipts flag in line with a remote-config switch and the server's
 * toggle. It posts true to the live data only when it changes the stored flag.
 */
package app.datetime

import androidx.lifecycle.MutableLiveData
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class LoadReadReceiptsLambda(
    private val viewModel: ReadReceiptsViewModel,
    private val liveData: MutableLiveData<Boolean>
) {
    suspend operator fun invoke() {
        val cached = viewModel.readReceiptsFlag.getOrDefault()
        // With the switch off, a stored true is forced to false without asking the server.
        if (FirebaseRemoteConfig.getInstance().getBoolean("android_enable_read_receipts_prod")) {
            val response =
                viewModel.acksService.getAcksToggleStatus().executeSafely()
                    ?.getValidBodyWithCallback()
            // A failed or invalid call gives null, so the stored flag stays as it is.
            if (response != null && response.enabled != cached) {
                viewModel.readReceiptsFlag.set(response.enabled)
                liveData.postValue(true)
            }
        } else if (cached) {
            viewModel.readReceiptsFlag.set(false)
            liveData.postValue(true)
        }
    }
}
