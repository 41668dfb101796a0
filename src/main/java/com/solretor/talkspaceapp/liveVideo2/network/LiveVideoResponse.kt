/*
 * Payload that getVideoCallInformation returns inside ApiResponse, joining the agora, booking,
 * client list and therapist blocks.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class LiveVideoResponse(
    @SerializedName("agora")
    val agora: Agora,
    @SerializedName("booking")
    val booking: Booking,
    @SerializedName("callStartedAt")
    val callStartedAt: String?,
    @SerializedName("clients")
    val clients: List<LvClient>,
    @SerializedName("therapist")
    val therapist: LvTherapist
)
