/*
 * Therapist in a live chat; only joinedAt is declared nullable.
 */
package com.solretor.talkspaceapp.chat.model

data class Therapist(
    val joinedAt: String?,
    val therapistFirstName: String,
    val userID: Int
)
