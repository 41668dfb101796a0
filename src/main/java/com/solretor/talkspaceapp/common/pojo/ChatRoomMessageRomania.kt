/*
 * Holds one chat room message parsed by Gson, with each property bound by @SerializedName to its
 * JSON key, so a Kotlin property can be renamed safely but a changed key string breaks parsing.
 */
package com.solretor.talkspaceapp.common.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only signedMediaUrl, mediaName and mediaSize are nullable, so they alone need null checks;
 * equality as a data class compares all eighteen fields.
 */
data class ChatRoomMessageRomania(

        @SerializedName("messageID") val messageId: Long,
        @SerializedName("messageType") val messageType: Long,
        @SerializedName("createdAt") val createdAt: String,
        @SerializedName("message") val message: String,
        @SerializedName("roomID") val roomId: Long,
        @SerializedName("mediaID") val mediaId: Long,
        @SerializedName("userID") val userId: Long,
        @SerializedName("starredAt") val starredAt: String,
        @SerializedName("avatarImage") val avatarImage: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("userType") val userType: String,
        @SerializedName("pseudonym") val pseudonym: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("signedMediaURL") val signedMediaUrl: String?,
        @SerializedName("mediaName") val mediaName: String?,
        @SerializedName("mediaSize") val mediaSize: Long?,
        @SerializedName("isStarred") val isStarred: Boolean

)
