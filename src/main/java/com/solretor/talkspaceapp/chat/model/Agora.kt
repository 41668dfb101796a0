/*
 * Carries Agora channel credentials; each nullable field is read from its same-named JSON key.
 */
package com.solretor.talkspaceapp.chat.model

import com.google.gson.annotations.SerializedName

data class Agora(
    @SerializedName("channelName")
    val channelName: String?,
    @SerializedName("encryptionKey")
    val encryptionKey: String?,
    @SerializedName("userToken")
    val userToken: String?
)
