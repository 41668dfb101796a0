/*
 * Whether the bodiless call gets a response or fails, the presenter's current view is asked to
 * refresh its status.
 */
package sharing

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoidResponseCallback(
    private val sharingPresenter: SharingPresenter
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        sharingPresenter.sharingView.refreshStatus()
    }
    override fun onFailure(call: Call<Void>, t: Throwable) {
        sharingPresenter.sharingView.refreshStatus()
    }

}
