package com.solretor.talkspaceapp.authentication

import app.auth2.ApiResponse
import app.auth2.UserInformationResource
import app.experiment.ExperimentData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Signed-in user endpoints on the client API.
 */
interface SolretorUtilsService {
    @GET("/v2/users/{userID}/information")
    fun getUserInformation(@Path("userID") userId: Int): Call<ApiResponse<UserInformationResource>>

    /**
     * Whether the signed-in user takes part in the named experiment, and in which variant.
     */
    @GET("/v2/experiments/{experimentName}")
    fun getExperiment(@Path("experimentName") experimentName: String): Call<ApiResponse<ExperimentData>>

    /**
     * Revokes the token given as "Bearer <token>" at log out.
     */
    @POST("/v2/auth/revoke")
    fun revoke(@Header("Authorization") authHeader: String): Call<Void>
}
