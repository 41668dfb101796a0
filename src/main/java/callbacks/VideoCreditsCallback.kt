package callbacks

import androidx.lifecycle.MutableLiveData
import app.auth2.ApiResponse
import app.util.getValidBodyWithCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timeslot.CreditCounts

/**
 * Posts the state of the client's video credits: null when 30 or 60 minute credits are left,
 * "no_credits" when none are, and the failure text when the answer is missing or failed.
 */
class VideoCreditsCallback(private val status: MutableLiveData<String?>) : Callback<ApiResponse<CreditCounts>> {

    override fun onResponse(call: Call<ApiResponse<CreditCounts>>, response: Response<ApiResponse<CreditCounts>>) {
        val credits = response.getValidBodyWithCallback()
        status.postValue(
            when {
                credits == null -> "error ${response.code()}"
                credits.thirtyMinuteCredits > 0 || credits.sixtyMinuteCredits > 0 -> null
                else -> "no_credits"
            }
        )
    }

    override fun onFailure(call: Call<ApiResponse<CreditCounts>>, t: Throwable) {
        status.postValue(t.toString())
    }
}
