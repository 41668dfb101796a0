package app.camera

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/**
 * Shared by the chat room's camera screens in one activity: the photo just taken, shown in the
 * gallery, and the media the user chose to send, for the chat room to pick up.
 */
class ChatRoomSessionState : ViewModel() {
    var file: File? = null

    /** The photo the camera is taking, under the name the camera screen uses. */
    var currentPhotoFile: File?
        get() = file
        set(value) { file = value }

    /** The uri of the photo just saved; cleared when a new capture starts. */
    val photoLiveData = MutableLiveData<Uri?>()

    private val mediaUriData = MutableLiveData<Uri?>()
    val mediaUri: LiveData<Uri?> get() = mediaUriData

    fun setMediaUri(uri: Uri?) {
        mediaUriData.value = uri
    }
}
