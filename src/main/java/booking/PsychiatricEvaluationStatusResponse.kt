/*
 * Gson-mapped psychiatric evaluation and follow-up status: a completion flag plus optional time
 * strings for past completions and next start times.
 */
package booking

import com.google.gson.annotations.SerializedName

data class PsychiatricEvaluationStatusResponse(
    @SerializedName("psychiatricEvaluationCompleted")
    val psychiatricEvaluationCompleted: Boolean,
    @SerializedName("psychiatricEvaluationNextStartTime")
    val psychiatricEvaluationNextStartTime: String?,
    @SerializedName("psychiatryFollowUpLastCompletedAt")
    val psychiatryFollowUpLastCompletedAt: String?,
    @SerializedName("psychiatryFollowUpNextStartTime")
    val psychiatryFollowUpNextStartTime: String?,
    @SerializedName("psychiatricEvaluationCompletedAt")
    val psychiatricEvaluationCompletedAt: String?
) {
    /**
     * An is-prefixed read-only alias for psychiatricEvaluationCompleted.
     */
    val isPsychiatricEvaluationCompleted: Boolean
        get() = psychiatricEvaluationCompleted
}
