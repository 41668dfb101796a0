package com.solretor.talkspaceapp.authentication

import app.account.model.EmailRequest
import app.auth2.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import signup.RegisterUserV2Params
import signup.RegisterUserV2Response
import signup.VerificationEmailRequestBody
import signup.VerificationEmailResendResponse

/**
 * Account endpoints used before or around sign-in: registration, password reset, email
 * verification and partner invitations.
 */
interface SolretorAuthenticationService {
    @POST("/v2/users/register")
    fun registerUserV2(@Body params: RegisterUserV2Params): Call<RegisterUserV2Response>

    /**
     * Sends a password reset link to the address.
     */
    @POST("/v2/users/forgot-password")
    fun forgotPassword(@Body emailRequest: EmailRequest): Call<Void>

    /**
     * Sends the verification email again to the address typed at login.
     */
    @POST("/v2/users/verification-email")
    fun requestVerificationEmail(@Body body: VerificationEmailRequestBody): Call<Any?>

    /**
     * Sends the verification email again to the signed-in user; answers with the address used.
     */
    @POST("/v2/users/me/verification-email")
    fun requestVerificationEmail(): Call<ApiResponse<VerificationEmailResendResponse>>

    /**
     * Checks a partner invitation; invitationHeader is "Bearer <invitation token>". A 400 carries
     * an error body whose "error" is "invalid" for a bad token.
     */
    @GET("/v2/users/{userID}/partner-invitation")
    fun checkPartnerInvitation(@Path("userID") userId: String, @Header("Authorization") invitationHeader: String): Call<ApiResponse<PartnerInvitation>>
}
