/*
 * A chat client; only joinedAt is nullable, other fields are declared non-null.
 */
package com.solretor.talkspaceapp.chat.model

data class Client(
    val joinedAt: String?,
    val pseudonym: String,
    val userID: Int
)
