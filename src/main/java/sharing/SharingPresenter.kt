package sharing

import app.network2.NetworkClients
import com.solretor.talkspaceapp.common.room.RoomService
import ie.ComponentHolder

class SharingPresenter(var sharingView: SharingView) : ComponentHolder {

    /**
     * Created once, when the presenter is constructed.
     */
    val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)

}
