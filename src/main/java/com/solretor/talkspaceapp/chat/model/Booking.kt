/*
 * Booking details whose JSON keys Gson matches to the property names directly.
 */
package com.solretor.talkspaceapp.chat.model

data class Booking(
    val creditMinutes: Int,
    val startTime: String?,
    val type: String
)
