/*
 * Pairs a path string with a method string, both read from JSON.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class Resource(
    @SerializedName("path")
    val path: String,
    @SerializedName("method")
    val method: String
)
