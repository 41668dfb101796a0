package sharing

import xf.Call
import xf.Callback
import xf.Response

class VoidResponseCallback(
    private val sharingPresenter: SharingPresenter
) : Callback<Void> {
    /**
     * Success and failure both refresh, so the view always re-reads the current status.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        sharingPresenter.sharingView.refreshStatus()
    }
    override fun onFailure(call: Call<Void>, t: Throwable) {
        sharingPresenter.sharingView.refreshStatus()
    }

}
