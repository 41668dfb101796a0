/*
 * Receives the asynchronous result of the therapist switch request on the given activity and turns
 * every outcome except success into a dialog. A transport failure in onFailure shows the same
 * cancelable server error dialog as a response with no usable body.
 */
package app.chatroom

import androidx.fragment.app.FragmentActivity
import app.compose.host.AppUtils
import transfer.ParticipantChangeRoomTherapistRequest as SwitchTherapistResponse
import app.util.getString3
import app.util.getValidBody
import com.solretor.talkspaceapp.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SwitchTherapistCallback(private val activity: FragmentActivity) : Callback<SwitchTherapistResponse?> {
    override fun onResponse(call: Call<SwitchTherapistResponse?>, response: Response<SwitchTherapistResponse?>) {
        // A body with success false shows the switch error dialog. A missing or unusable
        // body reaches the server error dialog below.
        val data = response.getValidBody()
        if (data != null) {
            // Success returns quietly; nothing here refreshes the room.
            if (data.success) {
                return
            }

            // This error dialog uses showMessageDialog, unlike the cancelable server error dialogs
            // below.
            AppUtils.showMessageDialog(
                activity,
                "Error",
                R.string.switch_therapist_error.getString3(),
            )
            return
        }

        AppUtils.showCancelableMessageDialog(
            activity,
            "Server Error",
            "There has been an error",
            true,
        )
    }

    override fun onFailure(call: Call<SwitchTherapistResponse?>, throwable: Throwable) {
        AppUtils.showCancelableMessageDialog(
            activity,
            "Server Error",
            "There has been an error",
            true,
        )
    }
}
