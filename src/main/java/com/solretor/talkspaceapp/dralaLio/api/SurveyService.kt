/*
 * Retrofit endpoint that fetches client surveys as one ApiResponse-wrapped ClientSurvey; nothing
 * is sent until the Call runs.
 */
package com.solretor.talkspaceapp.dralaLio.api

import app.auth2.ApiResponse
import app.survey.model.ClientSurvey
import retrofit2.Call
import retrofit2.http.GET

interface SurveyService {

    @GET("/v2/client-surveys")
    fun getSurveys(): Call<ApiResponse<ClientSurvey>>

}
