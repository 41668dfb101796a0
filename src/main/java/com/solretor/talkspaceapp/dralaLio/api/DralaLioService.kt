/*
 * Declares Retrofit endpoints for a room's current treatment plans and, for a given plan, its
 * objectives and goals. Each returned Call sends nothing until executed or enqueued.
 */
package com.solretor.talkspaceapp.dralaLio.api

import app.auth2.ApiResponse
import goals.GoalItem
import app.dralalio.api.TreatmentObjective
import treatment.TreatmentPlan
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DralaLioService {

    /**
     * The query type=current is fixed in the path string, so callers cannot ask for other plan
     * types here.
     */
    @GET("/api/v1/rooms/{roomID}/treatment-plans?type=current")
    fun getTreatmentPlan(@Path("roomID") roomID: Int):
        Call<ApiResponse<List<TreatmentPlan>>>

    /**
     * Both IDs are substituted into the URL path.
     */
    @GET("/api/v1/rooms/{roomID}/treatment-plans/{treatmentID}/objectives")
    fun getShortTermObjectives(
        @Path("roomID") roomID: Int,
        @Path("treatmentID") treatmentID: Int
    ): Call<ApiResponse<List<TreatmentObjective>>>

    @GET("/api/v1/rooms/{roomID}/treatment-plans/{treatmentID}/goals")
    fun getLongTermGoals(
        @Path("roomID") roomID: Int,
        @Path("treatmentID") treatmentID: Int
    ): Call<ApiResponse<List<GoalItem>>>
}
