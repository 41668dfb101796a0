/*
 * Retrofit endpoints for a room's next reply time, a request for a therapist response, applying a
 * coupon and suggesting a therapist switch, each keyed by a String room id. Calls typed as Unit
 * model no response payload.
 */
package com.solretor.talkspaceapp.sla.network;

import app.auth2.ApiResponse;

import kotlin.Unit;

import sla.AskTherapistResponse;
import sla.NextReplyTime;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SlaService {
    @GET("/api/v1/rooms/{roomId}/sla/next-reply-time")
    Call<ApiResponse<NextReplyTime>> getNextReplyBy(@Path("roomId") String roomId);

    @POST("/api/v1/rooms/{roomId}/sla")
    Call<ApiResponse<AskTherapistResponse>> askTherapistForResponse(@Path("roomId") String roomId);

    @POST("/api/v1/rooms/{roomId}/sla/apply-coupon")
    Call<Unit> applyCoupon(@Path("roomId") String roomId);

    @POST("/v2/rooms/{roomId}/suggest-therapists-self-service")
    Call<Unit> switchTherapist(@Path("roomId") String roomId);
}
