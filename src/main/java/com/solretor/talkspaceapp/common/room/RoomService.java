/*
 * Declares the REST endpoints the app calls for a client's rooms, subscriptions, bookings,
 * consent, partner invites, sharing preferences, prompts, voucher coupons, reactivation state and
 * active chat sessions, for Retrofit to implement as a proxy. Each method only builds a Call;
 * nothing is sent until the caller executes or enqueues it, and a Call runs once. Retrofit fills
 * each {placeholder} from the matching @Path argument and appends @Query and @QueryMap arguments
 * after any query already written in the path. Most replies are wrapped in ApiResponse, while a
 * few map straight onto their own body type.
 */
package com.solretor.talkspaceapp.common.room;

import app.auth2.ApiResponse;
import booking.ApplyVoucherCouponResponse;
import booking.LiveSessionBookingResponse;
import app.chat2.DashboardRoomsResponse;
import rooms.LastMessagesResponse;
import app.chat2.PartnerInvite;
import app.chat2.PartnerInviteRequestBody;
import app.consent.InformedConsentResponse;
import app.consent2.GetParticipantConsentResponse;
import app.consent2.InformedConsentAgreeResponse;
import app.room.subscription.RoomSubscription;
import app.therapist2.TherapistProfile;
import transfer.ParticipantChangeRoomTherapistRequest;
import prompts.UserPrompt;
import sharing.SharingRoomStatusRequest;
import sharing.SharingRoomStatusResponse;
import retrofit2.Call;
import requests.ParticipantConsentRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse;
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface RoomService {

    @GET("/v2/clients/{userID}/bookings")
    Call<ApiResponse<ArrayList<LiveSessionBookingResponse>>> getLiveVideoBookingsForUser(@Path("userID") int userId);

    @GET("/v2/clients/{userID}/subscriptions?include=lvsStatus")
    Call<ApiResponse<List<RoomSubscription>>> getSubscriptionsForUser(@Path("userID") int userId);

    /**
     * Uses the same path and fixed include query as getSubscriptionsForUser, and Retrofit appends
     * roomID after it, so user 7 and room 12 request
     * /v2/clients/7/subscriptions?include=lvsStatus&roomID=12.
     */
    @GET("/v2/clients/{userID}/subscriptions?include=lvsStatus")
    Call<ApiResponse<List<RoomSubscription>>> getSubscriptionsForRoom(@Path("userID") int userId,
                                                                      @Query(value = "roomID") int roomId);

    @POST("/v2/rooms/{roomId}/informed-consent/sign")
    Call<ApiResponse<InformedConsentAgreeResponse>> participantAgreeConsent(@Path("roomId") String roomId,
                                                                            @Body ParticipantConsentRequest request);

    /**
     * With encoded = true, the option keys and values are sent as given rather than URL-encoded
     * again, so the caller must pass them already encoded.
     */
    @GET("/v2/rooms/{roomID}/provider/{providerID}/informed-consent")
    Call<ApiResponse<GetParticipantConsentResponse>> getConsentParticipant(@Path("roomID") String roomID,
                                                                           @Path("providerID") String providerID,
                                                                           @QueryMap(encoded = true) Map<String, String> options);

    @GET("/v2/therapist/{id}/info")
    Call<ApiResponse<TherapistProfile>> getTherapistProfileInformation(@Path("id") int therapistId);

    @POST("/v2/invites/process-invite")
    Call<ApiResponse<Object>> processPartnerInvitation(@Body PartnerInviteRequestBody partnerInviteRequestBody);

    /**
     * A boxed Integer is accepted, but Retrofit rejects a null path value when the call is built.
     */
    @GET("/v2/rooms/{roomId}/sharing-preferences")
    Call<ApiResponse<SharingRoomStatusResponse>> getSharingMessagesStatus(@Path("roomId") Integer roomId);

    /**
     * Void means any response body is discarded, so success is known only from the HTTP status.
     */
    @PATCH("/v2/rooms/{roomId}/sharing-preferences")
    Call<Void> sendSharingMessagesStatus(@Path("roomId") Integer roomId, @Body SharingRoomStatusRequest request);

    @GET("/v2/rooms/{roomID}/invites")
    Call<ApiResponse<List<PartnerInvite>>> getAllRoomInvitations(@Path("roomID") long roomId);

    @GET("/v2/clients/{userId}/rooms/last-messages")
    Call<LastMessagesResponse> getLastMessageFromAllRooms(@Path("userId") int clientId);

    @GET("/v2/rooms/{roomID}/user-prompts")
    Call<ApiResponse<List<UserPrompt>>> getUserPrompts(@Path("roomID") int roomId);

    @GET("/v2/clients/{userID}/informed-consent")
    Call<ApiResponse<InformedConsentResponse>> getInformedConsent(@Path("userID") long clientId);

    /**
     * The int argument fills the userId segment, and the fixed include query asks for therapist
     * info and clients with each room.
     */
    @GET("/v2/clients/{userId}/rooms?include=therapistInfo,clients")
    Call<DashboardRoomsResponse> getRoomsWithTherapist(@Path("userId") int roomID);

    @POST("/v2/rooms/{roomId}/transfer-matching-therapist")
    Call<ParticipantChangeRoomTherapistRequest> getParticipantChangeRoomTherapistRequest(@Path("roomId") int roomID);

    /**
     * The coupon code goes into the path, where Retrofit URL-encodes it by default, so spaces or
     * slashes in a code are escaped.
     */
    @POST("/v2/payments/room/{roomId}/voucher-coupon/{couponCode}/apply")
    Call<ApiResponse<ApplyVoucherCouponResponse>> applyVoucherCouponForRoom(@Path("roomId") long roomId,
                                                                            @Path("couponCode") String couponCode);

    @GET("/v3/clients/{clientUserID}/reactivation-status")
    Call<ApiResponse<ClientReactivationResponse>> getClientReactivationState(@Path("clientUserID")  int clientUserId);

    @GET("/v3/clients/{clientUserID}/reactivation-status/rooms/{roomID}")
    Call<ApiResponse<ClientReactivationResponse>> getClientReactivationStateForRoom(@Path("clientUserID")  int clientUserId,
                                                                                    @Path("roomID")  long roomID);

    @GET("/v3/rooms/{roomID}/active-session?modality=chat")
    Call<ApiResponse<ActiveLiveChatResponse>> getActiveLiveChatsForRoom(@Path("roomID")  long roomID);
}
