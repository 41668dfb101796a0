/*
 * Models the server's decision on reactivating a client, plus two factories that build fixed
 * answers offline.
 */
package com.solretor.talkspaceapp.common.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientReactivationResponse(
    @Expose
    @SerializedName("shouldReactivate")
    val shouldReactivate: Boolean,
    @Expose
    @SerializedName("reactivationURL")
    val reactivationUrl: String,
    @Expose
    @SerializedName("sendToRoom")
    val sendToRoom: Long?,
    var roomExpirationDate: String = ""
) {
    companion object {
        /**
         * Both factories differ only in shouldReactivate.
         */
        fun fakeYes() = ClientReactivationResponse(true, "room-reactivation", null)

        fun no(): ClientReactivationResponse {
            return ClientReactivationResponse(
                false,
                "room-reactivation",
                null)
        }
    }
}
