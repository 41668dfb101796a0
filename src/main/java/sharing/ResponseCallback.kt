/*
 * Hands the room sharing-status reply to the presenter's current view. A body accepted by
 * getValidBodyWithCallback is shown as the status, and a rejected body or failed call shows error
 * code 0. The view is read at callback time, so one set later by attachView still receives it.
 */
package sharing

import app.auth2.ApiResponse
import app.util.getValidBodyWithCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback(
    private val sharingPresenter: SharingPresenter
) : Callback<ApiResponse<SharingRoomStatusResponse>> {
        override fun onResponse(
            call: Call<ApiResponse<SharingRoomStatusResponse>>,
            response: Response<ApiResponse<SharingRoomStatusResponse>>
        ) {
            val responseBody = response.getValidBodyWithCallback()
            if (responseBody != null) {
                sharingPresenter.sharingView.showStatus(responseBody)
            } else {
                sharingPresenter.sharingView.showErrorCode(0)
            }
        }

        override fun onFailure(call: Call<ApiResponse<SharingRoomStatusResponse>>, t: Throwable) {
            sharingPresenter.sharingView.showErrorCode(0)
        }
    }
