package app.room.subscription

import com.google.gson.annotations.SerializedName

/**
 * One video credit of a room subscription ("videoCredits"): its type ("introduction",
 * "therapy", ...), the session length in minutes, and for counted credits the monthly count, what
 * is left of it and when it renews.
 */
class Entitlement(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("credits")
    val credits: Int? = null,
    @SerializedName("creditsRemaining")
    val creditsRemaining: Int? = null,
    @SerializedName("renewalDate")
    val renewalDate: String? = null,
) {
    val monthlySessionCount: Int?
        get() = credits

    val remainingSessionCount: Int?
        get() = creditsRemaining

    val expiresAt: String?
        get() = renewalDate
}
