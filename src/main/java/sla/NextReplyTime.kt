package sla

import app.sla.dao.Sla

/**
 * The room's reply-time record as the server sends it (next-reply-time call): the same fields as
 * the stored Sla, without the room id.
 */
data class NextReplyTime(
    val id: Int,
    val status: String,
    val replyBy: String?,
    val originalReplyBy: String?,
    val extendedCount: Int?,
    val missesCurrentWeek: Int?,
    val eligibleForCoupon: Int?,
    val therapistRespondedAt: String?
) {
    /** The record to store for the room. */
    fun toSla(roomId: String): Sla? = Sla(
        roomId, id, status, replyBy, originalReplyBy, extendedCount, missesCurrentWeek,
        eligibleForCoupon, therapistRespondedAt
    )
}
