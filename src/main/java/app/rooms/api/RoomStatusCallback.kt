/*
 * Handles the answer to a consent-agreement request for RoomRepository. A valid body whose
 * consentOk is true ends silently. Network failures, invalid answers, null data, and consentOk
 * false or null all send error code 303 to the owner's listener.
 */
package app.rooms.api

import app.auth2.ApiResponse
import app.consent2.InformedConsentAgreeResponse
import app.util.getValidBodyWithCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomStatusCallback(val owner: RoomRepository) : Callback<ApiResponse<InformedConsentAgreeResponse?>?> {
    override fun onFailure(call: Call<ApiResponse<InformedConsentAgreeResponse?>?>, throwable: Throwable) {
        owner.listener?.onError(303)
    }

    override fun onResponse(call: Call<ApiResponse<InformedConsentAgreeResponse?>?>, response: Response<ApiResponse<InformedConsentAgreeResponse?>?>) {
        val consentResponse = response.getValidBodyWithCallback()
        if (consentResponse?.consentOk==true) {
          return
        }
        owner.listener?.onError(303)
    }

}
