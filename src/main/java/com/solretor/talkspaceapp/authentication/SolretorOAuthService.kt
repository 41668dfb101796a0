package com.solretor.talkspaceapp.authentication

import app.auth.ClientInfo
import app.auth2.ApiResponse
import app.auth2.AuthResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Token endpoints. Each takes its credential in the Authorization header and the client identity
 * as the body, and answers with the access and refresh tokens.
 */
interface SolretorOAuthService {
    /**
     * Email and password login; basicCredential is a "Basic …" header value.
     */
    @POST("/v2/auth")
    fun auth(@Header("Authorization") basicCredential: String, @Body clientInfo: ClientInfo): Call<ApiResponse<AuthResponse>>

    /**
     * Login with a one-time login token from a deep link, sent as "Bearer <tlt>".
     */
    @POST("/v2/auth/tlt")
    fun authTlt(@Header("Authorization") authHeader: String, @Body clientInfo: ClientInfo): Call<ApiResponse<AuthResponse>>

    /**
     * Single sign-on login with the identity provider's id token, sent as "Cognito <token>".
     */
    @POST("/v2/auth/cognito")
    fun authCognitoLogin(@Header("Authorization") authHeader: String, @Body clientInfo: ClientInfo): Call<ApiResponse<AuthResponse>>
}
