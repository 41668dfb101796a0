/*
 * Gson reads the agora block of a video-call response into these three non-null strings.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class Agora(
    @SerializedName("channelName")
    val channelName: String,
    @SerializedName("encryptionKey")
    val encryptionKey: String,
    @SerializedName("userToken")
    val userToken: String
)
