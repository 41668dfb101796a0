/*
 * Retrofit interface whose single DELETE call sends a device-token body; @HTTP with hasBody is
 * needed because Retrofit's @DELETE cannot carry a @Body.
 */
package com.solretor.talkspaceapp.liveVideo

import devicetoken.DeleteDeviceTokenNodeParams
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP

interface LiveVideoService {

    @HTTP(hasBody = true, method = "DELETE", path = "api/v2/deviceTokens")
    fun deleteDeviceToken(@Body tokenNodeParamsSolretorRequest: DeleteDeviceTokenNodeParams): Call<Any>
}
