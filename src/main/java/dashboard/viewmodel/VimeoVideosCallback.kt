/*
 * Fetches welcome video items and posts only those whose itemType is "vimeoVideo" to
 * vimeoVideosLiveData. Failures and invalid bodies both post the same error Resource.
 */
package dashboard.viewmodel

import app.auth2.ApiResponse
import app.util.getValidBodyWithCallback
import app.util.postValue
import app.brasalix.WelcomeVideoData
import app.resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VimeoVideosCallback(val viewModel: BookingDataStore): Callback<ApiResponse<List<WelcomeVideoData>>> {

    override fun onFailure(call: Call<ApiResponse<List<WelcomeVideoData>>>, t: Throwable) {
        viewModel.vimeoVideosLiveData.postValue(Resource.error(msg = "Error"))
    }

    override fun onResponse(call: Call<ApiResponse<List<WelcomeVideoData>>>,
                            response: Response<ApiResponse<List<WelcomeVideoData>>>) {
        response.getValidBodyWithCallback<List<WelcomeVideoData>>()?.run {
            // A valid body with no matching items still posts a success holding an empty list.
            Resource.success(data = filter { it.itemType == "vimeoVideo" })
        }.apply {
            // Here this is the result of run, which is null when the body was invalid, so that
            // case posts the error.
            viewModel.vimeoVideosLiveData.postValue(this ?: Resource.error(msg = "Error"))
        }
    }

}
