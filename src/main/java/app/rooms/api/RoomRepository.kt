package app.rooms.api

import com.solretor.talkspaceapp.common.room.RoomService
import app.network2.NetworkClients
import base.ReferralSharerBase
import listener.ErrorListener

/**
 * Callbacks use listener?., so setting it to null silently drops results.
 */
class RoomRepository(var listener: ErrorListener?) : ReferralSharerBase() {
     val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)
}
