/*
 * Retrofit declaration of the booking and scheduling endpoints. Each method returns an unexecuted
 * Call that the caller must execute or enqueue, and most responses are wrapped in ApiResponse.
 * Path segments come from the @Path arguments. Request bodies come from @Body objects or maps,
 * which the configured converter serializes.
 */
package com.solretor.talkspaceapp.scheduler;

import app.auth2.ApiResponse;

import booking.CreditCardInfo;
import booking.IrsSessionPriceListResponse;
import booking.LiveSessionBookingResponse;
import booking.PsychiatricEvaluationStatusResponse;

import scheduling.BookingRequest;

import java.util.Map;

import timeslot.CreditCounts;
import timeslot.TherapistSlotsResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SchedulerService {
    /**
     * The range from=1 day to=2 weeks is fixed in the URL, where %20 is an encoded space. length
     * is appended as one more query parameter, and Retrofit leaves it out when it is null.
     */
    @GET("/v2/therapist/{therapistId}/timeslots?from=1%20day&to=2%20weeks")
    Call<ApiResponse<TherapistSlotsResponse>> getTimeSlots(@Path("therapistId") Integer therapistId, @Query("length") String length);

    @GET("/v2/clients/{userId}/video-credits")
    Call<ApiResponse<CreditCounts>> getVideoCredits(@Path("userId") Integer userId);

    @GET("/v3/rooms/{roomId}/video-credits")
    Call<ApiResponse<CreditCounts>> getIrsVideoCredits(@Path("roomId") Integer roomId);

    /**
     * Unlike getTimeSlots, this call fixes no range, and every map entry becomes its own query
     * parameter.
     */
    @GET("/v2/therapist/{therapistId}/timeslots")
    Call<ApiResponse<TherapistSlotsResponse>> getIrsTimeSlots(@Path("therapistId") Integer therapistId, @QueryMap Map<String, String> options);

    @POST("/v2/rooms/{roomId}/bookings")
    Call<Void> bookTimeSlot(@Path("roomId") Integer roomId, @Body BookingRequest booking);

    @GET("/v3/clients/{userId}/credit-card")
    Call<ApiResponse<CreditCardInfo>> getCreditCardInfo(@Path("userId") Integer userId);

    @GET("/v2/payments/credit-offers")
    Call<ApiResponse<IrsSessionPriceListResponse>> getOfferPrices(@Query("isVideoOnly") boolean isVideoOnly);

    @POST("/v3/rooms/{roomId}/bookings")
    Call<ApiResponse<booking.LiveSessionBookingResponse>> bookSessionInRoom(
        @Path("roomId") int roomId,
        @Body Map<String, Object> request
    );

    @PUT("/v3/rooms/{roomId}/bookings/{bookingId}")
    Call<ApiResponse<booking.LiveSessionBookingResponse>> dismissSessionInRoom(
        @Path("roomId") int roomId,
        @Path("bookingId") String bookingId,
        @Body Map<String, Object> request
    );

    @GET("/v3/rooms/{roomID}/psychiatric-evaluation-status")
    Call<ApiResponse<booking.PsychiatricEvaluationStatusResponse>> getPsychiatricEvaluationStatus(
        @Path("roomID") int roomId
    );

    @HTTP(method = "DELETE", path = "/v3/rooms/{roomId}/bookings/{bookingId}", hasBody = true)
    Call<ApiResponse<booking.LiveSessionBookingResponse>> cancelSessionInRoom(
        @Path("roomId") int roomId,
        @Path("bookingId") String bookingId,
        @Body Map<String, Object> additionalData
    );

    @GET("/v3/rooms/{roomId}/bookings/{bookingId}")
    Call<ApiResponse<booking.LiveSessionBookingResponse>> getBookingInRoom(
        @Path("roomId") long roomId,
        @Path("bookingId") String bookingId
    );
}
