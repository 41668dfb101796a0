package com.solretor.talkspaceapp.messageAcks

import app.auth2.ApiResponse
import app.datetime.AcksToggleResponse
import app.messages.acks.AcksMessageResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Interface holding the contracts with the API for message acknowledgements
 */
interface AcksService {

    /**
     * Retrieves message details (acknowledgements and message times)
     *
     * @param roomID: The current room id of the conversation
     * @param messageID: The target message (message tapped)
     *
     * @return The message detail, the user who read it and the time of each read
     */
    @GET("/v2/rooms/{roomID}/acks/{messageID}")
    fun getMessageAcksDetails(@Path("roomID") roomID: Int,
                              @Path("messageID") messageID: Int): Call<ApiResponse<List<AcksMessageResponse>>>

    /**
     * Gets toggle status of ack setting for a user
     *
     * @return Call returning current user ack toggle setting
     */
    @GET("/v3/clients/send-messages-receipts")
    fun getAcksToggleStatus(): Call<ApiResponse<AcksToggleResponse>>

    /**
     * Sets user ack toggle
     *
     * @param acksToggleResponse: Toggle setting indicating if we want to send or stop sending acks
     *
     * @return Call returning the set result of the user ack toggle
     */
    @PUT("/v3/clients/send-messages-receipts")
    fun setAcksToggleStatus(@Body acksToggleResponse: AcksToggleResponse): Call<ApiResponse<Unit>>
}
