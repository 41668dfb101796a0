/*
 * Declares Retrofit calls on a room's matching flow: fetching a match's therapist profiles,
 * transferring the room to a matching therapist, requesting new matches and selecting a therapist.
 * Each method returns an unexecuted Call, so nothing reaches the network until the caller executes
 * or enqueues it.
 */
package com.solretor.talkspaceapp.inPlatformMatching

import app.auth2.ApiResponse
import app.therapist.TherapistProfile
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST

interface InPlatformMatchingService {

    @GET("/v2/rooms/{roomId}/matches/{matchId}")
    fun getMatchInfo(
        @retrofit2.http.Path("roomId") roomId: Int,
        @retrofit2.http.Path("matchId") matchId: Int
    ): Call<ApiResponse<List<TherapistProfile>>>

    @POST("/v2/rooms/{roomId}/transfer-matching-therapist")
    fun transferToMatchingAgent(
        @retrofit2.http.Path("roomId") roomId: Int
    ): Call<Void>

    @POST("/v2/rooms/{roomId}/messages/request-new-matches-from-ct")
    fun requestNewMatchesFromCt(
        @retrofit2.http.Path("roomId") roomId: Int
    ): Call<ApiResponse<Any>>

    /**
     * The three values fill the URL segments by name; the parameter switchTherapistID binds to the
     * switchTherapistId segment.
     */
    @POST("/v2/rooms/{roomId}/matches/{matchId}/select-therapist/{switchTherapistId}")
    fun selectTherapist(
        @retrofit2.http.Path("roomId") roomId: Int,
        @retrofit2.http.Path("matchId") matchId: Int,
        @retrofit2.http.Path("switchTherapistId") switchTherapistID: Int,
    ): Call<ApiResponse<Void>>
}
