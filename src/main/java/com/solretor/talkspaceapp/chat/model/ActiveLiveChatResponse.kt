/*
 * Holds the reply describing an active live chat, deserialized by Gson from the annotated JSON
 * keys.
 */
package com.solretor.talkspaceapp.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Only callStartedAt is nullable here; the other fields are declared non-null.
 */
data class ActiveLiveChatResponse(
    @SerializedName("agora")
    val agora: Agora,
    @SerializedName("booking")
    val booking: Booking,
    @SerializedName("callStartedAt")
    val callStartedAt: String?,
    @SerializedName("clients")
    val clients: List<Client>,
    @SerializedName("therapist")
    val therapist: Therapist,
    @SerializedName("videoCallID")
    val videoCallID: Int
)
