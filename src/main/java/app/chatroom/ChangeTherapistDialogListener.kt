/*
 * Answers a dialog button tap by closing the dialog and sending a room therapist change request;
 * SwitchTherapistCallback reports the outcome on the same activity.
 */
package app.chatroom

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.network2.NetworkClients
import com.solretor.talkspaceapp.common.room.RoomService

class ChangeTherapistDialogListener(
    private val roomId: Long,
    private val activity: FragmentActivity,
) : DialogInterface.OnClickListener {
    /**
     * The button index i is not read, so every button starts the request.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
        val callback = SwitchTherapistCallback(activity)
        NetworkClients.getClientApi()
            .create(RoomService::class.java)
            .getParticipantChangeRoomTherapistRequest(roomId.toInt())
            .enqueue(callback)
    }
}
