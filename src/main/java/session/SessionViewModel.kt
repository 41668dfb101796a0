package session

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The dashboard activity's session state, shared by its screens. */
class SessionViewModel : ViewModel() {
    val state = MutableLiveData<Any?>()
}
