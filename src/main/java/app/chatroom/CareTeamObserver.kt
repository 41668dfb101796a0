package app.chatroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chat2.DashboardRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * Binds the room's header from its care team (the room with its therapist, as the room table holds
 * it) once, then stops observing.
 */
class CareTeamObserver(
    private val fragment: ChatRoomFragment,
    private val careTeam: LiveData<DashboardRoom?>
) : Observer<DashboardRoom?> {
    override fun onChanged(value: DashboardRoom?) {
        careTeam.removeObserver(this)
        val room = value ?: return
        fragment.chatRoomHelper.bindTherapistHeader(fragment, room, fragment.headerListener)
    }
}
