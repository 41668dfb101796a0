/*
 * Handles the answer to a participant-consent request for RoomRepository and routes it to the
 * owner's listener. A valid body with a non-null consentDialog first triggers onSuccess(0), then
 * one of the two consent callbacks. Failures, and answers that lack a dialog, trigger
 * onError(303).
 */
package app.rooms.api

import app.auth2.ApiResponse
import app.consent2.GetParticipantConsentResponse
import app.util.getValidBodyWithCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomsCallback(val owner: RoomRepository) :
    Callback<ApiResponse<GetParticipantConsentResponse?>?> {
    override fun onFailure(call: Call<ApiResponse<GetParticipantConsentResponse?>?>, throwable: Throwable) {
        owner.listener?.onError(303)
    }

    override fun onResponse(call: Call<ApiResponse<GetParticipantConsentResponse?>?>, response: Response<ApiResponse<GetParticipantConsentResponse?>?>) {
        val consentResponse = response.getValidBodyWithCallback()
        if (consentResponse?.consentDialog != null) {
            owner.listener?.onSuccess(0)
            // A clickOkDate given as the text "null" in any letter case, such as "NULL", counts
            // the same as a missing one and leads to onValidConsent. Any other text leads to
            // onInvalidConsent.
            if(consentResponse.clickOkDate==null || consentResponse.clickOkDate.equals("null", ignoreCase = true)){
                owner.listener?.onValidConsent(consentResponse)
            }else{
                owner.listener?.onInvalidConsent(consentResponse)
            }
            // Returning here keeps the error report below from following a success.
            return
        }

        owner.listener?.onError(303)
    }

}
