/*
 * Gson request body for the sharing preference; it defaults to "NO", and setStatus sends any
 * status beyond YES, NO and PENDING as "ERROR".
 */
package sharing

import com.google.gson.annotations.SerializedName
import com.solretor.talkspaceapp.selfSwitch.SelfSwitchStatus

data class SharingRoomStatusRequest(
    @SerializedName("allowViewMessagesBeforeTherapistJoinedRoom")
    private var _type: String? = "NO"
) {

    fun setStatus(value: SelfSwitchStatus) {
        _type = when (value) {
            SelfSwitchStatus.YES -> "YES"
            SelfSwitchStatus.NO -> "NO"
            SelfSwitchStatus.PENDING -> "PENDING"
            else -> "ERROR"
        }
    }
}
