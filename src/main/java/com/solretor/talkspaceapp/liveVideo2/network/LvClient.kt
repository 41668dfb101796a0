/*
 * One client in a call; nickname is read from the pseudonym key.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class LvClient(
    @SerializedName("pseudonym")
    val nickname: String,
    @SerializedName("userID")
    val userID: Int
)
