/*
 * Booking block of a call response; duration is read from the creditMinutes key and may be null.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class Booking(
    @SerializedName("creditMinutes")
    val duration: Int?,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("type")
    val type: String
)
