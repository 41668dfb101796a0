/*
 * Declares a Retrofit GET call that fetches a client's friend-referral data, wrapped in an
 * ApiResponse, by numeric user ID.
 */
package com.solretor.talkspaceapp.lanvoVex;

import com.solretor.talkspaceapp.common.pojo.LanvoVexData;

import app.auth2.ApiResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LanvoVexService {
    @GET("/v2/clients/{clientUserID}/friend-referral")
    Call<ApiResponse<LanvoVexData>> getLanvoVexData(@Path("clientUserID") int clientUserID);
}
