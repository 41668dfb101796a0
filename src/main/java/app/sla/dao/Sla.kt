package app.sla.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * SQLite Entity for SLA
 */
@Entity
data class Sla(
    /** Unique room id - 1 SLA paired to 1 room */
    @PrimaryKey
    val roomId: String,
    /** ID that comes from the backend */
    val id: Int,
    val status: String,
    /** Generic date format that the BE sends */
    val replyBy: String?,
    /** Generic date format that the BE sends */
    val originalReplyBy: String?,
    val extendedCount: Int?,
    /** How many times the therapist has missed a deadline this week */
    val missesCurrentWeek: Int?,
    val eligibleForCoupon: Int?,
    /** The generic date format that the BE sends if the therapist has responded to the SLA */
    val therapistRespondedAt: String?
) {

    /**
     * Equality covers every field, so SlaRepository.updateSla skips a write only when nothing at
     * all has changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Sla

        if (roomId != other.roomId) return false
        if (id != other.id) return false
        if (status != other.status) return false
        if (replyBy != other.replyBy) return false
        if (originalReplyBy != other.originalReplyBy) return false
        if (extendedCount != other.extendedCount) return false
        if (missesCurrentWeek != other.missesCurrentWeek) return false
        if (eligibleForCoupon != other.eligibleForCoupon) return false
        if (therapistRespondedAt != other.therapistRespondedAt) return false

        return true
    }

    /**
     * Must stay consistent with equals. Nullable fields add 0 when null, so null and 0 hash alike,
     * but equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + id
        result = 31 * result + status.hashCode()
        result = 31 * result + (replyBy?.hashCode() ?: 0)
        result = 31 * result + (originalReplyBy?.hashCode() ?: 0)
        result = 31 * result + (extendedCount ?: 0)
        result = 31 * result + (missesCurrentWeek ?: 0)
        result = 31 * result + (eligibleForCoupon ?: 0)
        result = 31 * result + (therapistRespondedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, including nulls, which print as null rather than being left out.
     */
    override fun toString(): String {
        return "Sla(id=$id, status='$status', roomId='$roomId', replyBy='$replyBy', " +
            "originalReplyBy='$originalReplyBy', extendedCount=$extendedCount, " +
            "missesCurrentWeek=$missesCurrentWeek, eligibleForCoupon=$eligibleForCoupon, " +
            "therapistRespondedAt='$therapistRespondedAt')"
    }
}
