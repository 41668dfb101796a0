package app.auth

import app.auth2.ApiResponse
import app.auth2.AuthResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Exchanges the refresh token for a new pair of tokens. */
interface AuthRefreshService {
    @POST("v2/auth/refresh")
    fun refresh(@Body request: AuthRefreshRequest): Call<ApiResponse<AuthResponse>>
}
