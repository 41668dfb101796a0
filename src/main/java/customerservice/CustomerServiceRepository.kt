package customerservice

import app.auth2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import token.ZendeskTokenResponse

/** Client API calls of the customer service screen. */
interface CustomerServiceRepository {
    /** A JWT for the signed-in user, under which support requests are sent. */
    @GET("/v2/zendesk/token")
    fun getZendeskToken(): Call<ApiResponse<ZendeskTokenResponse>>
}
