/*
 * Gson binds a goto string and optional params from the response.
 */
package app.model.auth

import com.google.gson.annotations.SerializedName

data class InAppQmEntrypointResponse(
    @SerializedName("goto") val goto: String,
    @SerializedName("params") val params: Params?,
)
