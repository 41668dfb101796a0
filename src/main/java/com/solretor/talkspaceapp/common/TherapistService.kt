/*
 * Declares the Retrofit call that fetches implicit business hours for therapists, sending the
 * therapist IDs as one optional query string.
 */
package com.solretor.talkspaceapp.common

import app.auth2.ApiResponse
import app.therapist2.ImplicitBusinessHours
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TherapistService {
    @GET("v2/therapist/implicit-business-hours")
    fun getImplicitBusinessHours(@Query("therapistIDs") therapistIds: String?): Call<ApiResponse<List<ImplicitBusinessHours>>>
}
