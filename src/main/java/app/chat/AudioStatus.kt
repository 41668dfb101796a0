/*
 * Holds the playback state of one audio item as four mutable fields: total length, progress, a
 * status code and the media id. Equality, hashing and the text form use all four fields, so two
 * instances are equal only when every field matches.
 */
package app.chat

class AudioStatus(@JvmField var totalDuration: Long, @JvmField var progress: Long, @JvmField var currentStatus: Int, @JvmField var mediaId: Long)
{
    /** A copy with the given fields replaced; status is currentStatus. */
    fun copy(totalDuration: Long = this.totalDuration, progress: Long = this.progress, status: Int = currentStatus, mediaId: Long = this.mediaId) =
        AudioStatus(totalDuration, progress, status, mediaId)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AudioStatus

        if (totalDuration != other.totalDuration) return false
        if (progress != other.progress) return false
        if (currentStatus != other.currentStatus) return false
        if (mediaId != other.mediaId) return false

        return true
    }

    /**
     * This combines the field hashes with the multiplier 31. For example, fields (0, 0, 1, 0) give
     * 0, then 0, then 1, then 31. Changing a field after the object is stored as a set element or
     * map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = totalDuration.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + currentStatus
        result = 31 * result + mediaId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioStatus{" +
                "totalDuration=" + totalDuration +
                ", progress=" + progress +
                ", currentStatus=" + currentStatus +
                ", mediaId='" + mediaId + '\''.toString() +
                '}'.toString()
    }
 }
