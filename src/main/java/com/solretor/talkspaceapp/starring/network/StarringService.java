/*
 * Retrofit endpoints to star and unstar a message by id, and to list starred messages either for
 * one user or through v2/stars.
 */
package com.solretor.talkspaceapp.starring.network;

import app.auth2.ApiResponse;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessageRomania;

import java.util.List;

import app.starring.request.StarMessageRequest;
import stars.StarredMessage;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StarringService {
    /**
     * A path without a leading slash resolves under the base URL's path, while one starting with /
     * replaces that path.
     */
    @DELETE("v2/stars/{messageId}")
    Call<Void> unStarMessage(@Path("messageId") Integer messageId);

    @POST("v2/stars")
    Call<Void> starMessage( @Body StarMessageRequest body);

    @GET("/v3/users/{userId}/stars")
    Call<ApiResponse<List<ChatRoomMessageRomania>>> getAllStarredMessages(@Path("userId") int userId);

    @GET("v2/stars")
    Call<ApiResponse<List<StarredMessage>>> getStars();
}
