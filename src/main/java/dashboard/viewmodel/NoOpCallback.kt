/*
 * Request callback for Unit calls that ignores both the response and any failure.
 */
package dashboard.viewmodel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoOpCallback: Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) = Unit

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) = Unit
}
