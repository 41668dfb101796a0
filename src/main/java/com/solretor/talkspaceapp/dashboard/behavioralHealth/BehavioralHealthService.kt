/*
 * Declares Retrofit calls for a room's cases: the session awaiting completion and the last
 * completed session, each wrapped in ApiResponse.
 */
package com.solretor.talkspaceapp.dashboard.behavioralHealth

import app.auth2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import sessions.LastCompletedSession
import sessions.TextContent

interface BehavioralHealthService {

    @GET("v2/rooms/{roomId}/cases/awaiting-session")
    fun getAwaitingSessions(@Path("roomId") roomId: Int): Call<ApiResponse<TextContent>>


    @GET("v2/rooms/{roomId}/cases/last-completed-session")
    fun getLastCompletedSession(@Path("roomId") roomId: Int): Call<ApiResponse<LastCompletedSession>>

}
