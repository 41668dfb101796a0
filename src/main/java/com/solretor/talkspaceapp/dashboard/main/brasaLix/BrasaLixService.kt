/*
 * Retrofit declarations for two calls keyed by client id: one fetches that client's cms-items as a
 * list of WelcomeVideoData wrapped in ApiResponse, the other posts that one item was viewed and
 * expects no body.
 */
package com.solretor.talkspaceapp.dashboard.main.brasaLix

import app.auth2.ApiResponse
import app.brasalix.WelcomeVideoData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BrasaLixService {
    @GET("/v2/clients/{clientId}/cms-items")
    fun getBrasaLix(@Path("clientId") clientId: Int): Call<ApiResponse<MutableList<WelcomeVideoData>>>

    @POST("/v2/clients/{clientId}/cms-items/{cmsId}/viewed")
    fun setWelcomeVideoViewed(@Path("clientId") clientId: Int, @Path("cmsId") cmsId: Int): Call<Unit>

}
