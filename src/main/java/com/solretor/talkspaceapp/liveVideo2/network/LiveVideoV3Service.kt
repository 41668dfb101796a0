/*
 * Retrofit interface for a single video call inside a room; each method puts roomID and
 * videoCallID into the path and returns an unexecuted Call that the caller must enqueue or
 * execute.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import app.auth2.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface LiveVideoV3Service {
    @GET("/v3/rooms/{roomID}/video-calls/{videoCallID}")
    fun getVideoCallInformation(
        @Path("roomID") roomID: Int,
        @Path("videoCallID") videoCallID: Int,
    ): Call<ApiResponse<LiveVideoResponse>>

    /**
     * Posts one event for the call; the Unit result carries no parsed body.
     */
    @POST("/v3/rooms/{roomID}/video-calls/{videoCallID}/events")
    fun sendLiveVideoEvent(
        @Path("roomID") roomID: Int,
        @Path("videoCallID") videoCallID: Int,
        @Body event: LiveVideoEventBody,
    ): Call<Unit>

    /**
     * The rating uses PUT on the same path that getVideoCallInformation reads, updating that call
     * resource.
     */
    @PUT("/v3/rooms/{roomID}/video-calls/{videoCallID}")
    fun sendLiveVideoRating(
        @Path("roomID") roomID: Int,
        @Path("videoCallID") videoCallID: Int,
        @Body rating: LiveVideoRatingBody,
    ): Call<Unit>
}
