package timeslot

import com.google.gson.annotations.SerializedName

/**
 * The video credits a client or room holds, counted per session length and kind, as the
 * video-credits endpoints send them.
 */
class CreditCounts {
    @SerializedName("thirtyMinuteCredits")
    var thirtyMinuteCredits = 0
    @SerializedName("fortyFiveMinuteCredits")
    var fortyFiveMinuteCredits = 0
    @SerializedName("sixtyMinuteCredits")
    var sixtyMinuteCredits = 0
    @SerializedName("ninetyMinuteCredits")
    var ninetyMinuteCredits = 0
    @SerializedName("twoHourCredits")
    var twoHourCredits = 0
    @SerializedName("oneFiveCredits")
    var oneFiveCredits = 0
    @SerializedName("therapyCredits")
    var therapyCredits = 0
    @SerializedName("psychCredits")
    var psychCredits = 0
    @SerializedName("introCredits")
    var introCredits = 0
    @SerializedName("unredeemed10MinIntroCredits")
    var unredeemed10MinIntroCredits = 0
    @SerializedName("hasViewedFree")
    var hasViewedFree = false

    val sixtyMinCredits: Int
        get() = sixtyMinuteCredits

    val tenMinIntroCredits: Int
        get() = introCredits

    /** Any therapy credit left: the intro, a length's credits or plain therapy credits. */
    fun hasCredits(): Boolean =
        unredeemed10MinIntroCredits > 0 || introCredits > 0 || thirtyMinuteCredits > 0 ||
            fortyFiveMinuteCredits > 0 || sixtyMinuteCredits > 0 || therapyCredits > 0
}
