package app.rooms.api

import com.solretor.talkspaceapp.common.room.RoomService
import app.network2.NetworkClients
import app.util.getValidBodyWithCallback
import base.ReferralSharerBase
import listeners.ErrorListener

/**
 * Callbacks use listener?., so setting it to null silently drops results.
 */
class RoomRepository(var listener: ErrorListener?) : ReferralSharerBase() {
     val roomService: RoomService = NetworkClients.getClientApi().create(RoomService::class.java)

    /** The consent calls' service under the name the consent screen uses. */
    val api: RoomService
        get() = roomService
}

/** The data of a valid answer whose body the consent calls declare nullable. */
@Suppress("UNCHECKED_CAST")
internal fun <T> retrofit2.Response<app.auth2.ApiResponse<T>?>.getValidBodyWithCallback(): T? =
    (this as retrofit2.Response<app.auth2.ApiResponse<T>>).getValidBodyWithCallback<T>()
