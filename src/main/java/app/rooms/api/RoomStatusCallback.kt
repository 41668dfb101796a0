package app.rooms.api

import app.auth2.ApiResponse
import app.consent2.InformedConsentAgreeResponse
import app.util.getValidBodyWithCallback
import http.Call
import http.Callback
import http.Response2

class RoomStatusCallback(val owner: RoomRepository) : Callback<ApiResponse<InformedConsentAgreeResponse?>?> {
    override fun onFailure(call: Call<ApiResponse<InformedConsentAgreeResponse?>?>, throwable: Throwable) {
        owner.listener?.onError(303)
    }

    override fun onResponse(call: Call<ApiResponse<InformedConsentAgreeResponse?>?>, response: Response2<ApiResponse<InformedConsentAgreeResponse?>?>) {
        val consentResponse = response.getValidBodyWithCallback()
        // Success notifies no one; a false or null consentOk, or a missing body, reports 303.
        if (consentResponse?.consentOk==true) {
          return
        }
        owner.listener?.onError(303)
    }

}
