package app.room.subscription

import com.google.gson.annotations.SerializedName

/**
 * The subscription flags of a room, as the subscriptions endpoint sends them ("subscription").
 */
class TherapistFlags(
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("isMember")
    val isMember: Boolean = false,
    @SerializedName("isRestricted")
    val isRestricted: Boolean = false,
    @SerializedName("isCompleted")
    private val completed: Boolean = false,
) {
    fun isActiveSubscription(): Boolean = isActive

    fun isCompleted(): Boolean = completed

    /** An active subscription that is not restricted. */
    fun isEnabled(): Boolean = isActive && !isRestricted

    /** The B2B (member) status the matching overlay reads. */
    fun getStatus(): Boolean = isMember
}
