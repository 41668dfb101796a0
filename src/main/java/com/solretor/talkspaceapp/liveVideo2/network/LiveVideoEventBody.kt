/*
 * Request body for sendLiveVideoEvent, serialized as a single eventType string field.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class LiveVideoEventBody(
    @SerializedName("eventType")
    val eventType: String,
)
