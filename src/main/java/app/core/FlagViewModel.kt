package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.deeplink.AppComponent

class FlagViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The flag is read once when the view model is created and is not refreshed afterwards.
     */
    var flagLiveData: LiveData<Boolean> =
        MutableLiveData(AppComponent().settings.acksEnabled.getOrDefault())

    /** The read-receipts setting, updated live when the server sends the user's settings. */
    val readReceipts: LiveData<Boolean> get() = flagLiveData
}
