/*
 * Retrofit service that posts a DeviceTokenRequest as the request body to v2/deviceTokens, with
 * the response left untyped as Object.
 */
package com.solretor.talkspaceapp.liveVideo;

import devicetoken.DeviceTokenRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveVideoServiceV2 {
    @POST("v2/deviceTokens")
    Call<Object> sendDeviceToken(@Body DeviceTokenRequest request);
}
