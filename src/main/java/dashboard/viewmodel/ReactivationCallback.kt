/*
 * Posts a ClientReactivationResponse to reactivationLiveData for every outcome. A network failure
 * or an invalid body posts no(). When the debug flag is set, fakeYes() is posted instead.
 */
package dashboard.viewmodel

import app.auth2.ApiResponse
import app.deeplink.AppComponent
import app.util.getValidBodyWithCallback
import app.util.postValue
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReactivationCallback(val viewModel: BookingDataStore): Callback<ApiResponse<ClientReactivationResponse>> {
    override fun onFailure(call: Call<ApiResponse<ClientReactivationResponse>>, t: Throwable) {
        viewModel.reactivationLiveData.postValue(ClientReactivationResponse.no())
    }

    override fun onResponse(call: Call<ApiResponse<ClientReactivationResponse>>, response: Response<ApiResponse<ClientReactivationResponse>>) {
        // Debuggable builds can force a fake reactivation through a config flag
        if (SolreTorApplication.instance.isDebuggable && AppComponent().debug.forceReactivation.getOrDefault()) {
            // The flag is checked before the body, so the real response is ignored whenever it is
            // on.
            viewModel.reactivationLiveData.postValue(ClientReactivationResponse.fakeYes())
        } else {
            // Without a valid body, no() is posted, the same as a network failure.
            viewModel.reactivationLiveData.postValue(response.getValidBodyWithCallback() ?: ClientReactivationResponse.no()
            )
        }
    }
}
