/*
 * Declares one Retrofit call that posts a raw request body to the dispatcher entrypoint and
 * returns a wrapped entrypoint response.
 */
package com.solretor.talkspaceapp.firstTimeExperience.network

import app.auth2.ApiResponse
import app.model.auth.InAppQmEntrypointResponse as QmEntrypointResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface InAppQmService {
    @POST("api/v3/dispatcher/entrypoint")
    fun getSignupFlow(@Body entrypointBody: RequestBody): Call<ApiResponse<QmEntrypointResponse>>
}
