package sharing

import app.network2.NetworkClients
import com.solretor.talkspaceapp.common.room.RoomService
import app.presenter.ComponentHolder

class SharingPresenter(var sharingView: SharingView) : ComponentHolder {

    /**
     * Created once, when the presenter is constructed.
     */
    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)

    fun attachView(view: SharingView) {
        sharingView = view
    }

    /** Asks for the room's sharing preference; ResponseCallback hands the answer to the view. */
    fun getSharingStatus(roomId: Int) {
        roomService.getSharingMessagesStatus(roomId).enqueue(ResponseCallback(this))
    }

}
