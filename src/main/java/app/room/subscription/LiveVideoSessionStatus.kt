/*
 * Gson maps nine nullable date strings from the named JSON keys into this data class, and computed
 * getters re-expose eight of them under other names without parsing or copying. Because the
 * aliases are not constructor properties, data class equals, hashCode and toString ignore them.
 */
package app.room.subscription

import com.google.gson.annotations.SerializedName

data class LiveVideoSessionStatus(
    @SerializedName("psychiatricEvaluationCompletedAt")
    val psychiatricEvaluationCompletedAt: String?,
    @SerializedName("psychiatricEvaluationNextStartTime")
    val psychiatricEvaluationNextStartTime: String?,
    @SerializedName("psychiatryFollowUpLastCompletedAt")
    val psychiatryFollowUpLastCompletedAt: String?,
    @SerializedName("psychiatryFollowUpNextStartTime")
    val psychiatryFollowUpNextStartTime: String?,
    @SerializedName("introSessionCompletedAt")
    val introSessionCompletedAt: String?,
    @SerializedName("introSessionNextStartTime")
    val introSessionNextStartTime: String?,
    @SerializedName("therapySessionLastCompletedAt")
    val therapySessionLastCompletedAt: String?,
    @SerializedName("therapySessionNextStartTime")
    val therapySessionNextStartTime: String?,
    @SerializedName("therapySessionScheduledAt")
    val therapySessionScheduledAt: String?,
) {
    // The names the room details screen reads the same dates under.
    val priorSessionsThisMonth: String? get() = introSessionCompletedAt
    /**
     * Each alias is evaluated on every read, so it always tracks its backing field;
     * therapySessionScheduledAt is the one field with no alias.
     */
    val nextSessionThisMonth: String? get() = introSessionNextStartTime
    /**
     * This one returns therapySessionLastCompletedAt, and priorSessionsOver below returns
     * therapySessionNextStartTime.
     */
    val nextSessionUpcoming: String? get() = therapySessionLastCompletedAt
    val priorSessionsOver: String? get() = therapySessionNextStartTime
    val initialEvaluationCompleted: String? get() = psychiatricEvaluationCompletedAt
    val initialEvaluationScheduled: String? get() = psychiatricEvaluationNextStartTime
    /**
     * nextFollowUp and lastSessionDate both read the psychiatry follow-up fields, the next start
     * time and the last completion respectively.
     */
    val nextFollowUp: String? get() = psychiatryFollowUpNextStartTime
    val lastSessionDate: String? get() = psychiatryFollowUpLastCompletedAt
}
