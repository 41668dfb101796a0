/*
 * Describes one completed survey's result as Gson fills it: its score, the maximum, the score
 * ranges and labels, plus a screen position that stays outside equality. A computed property turns
 * the completedAt timestamp into display text through DateFormatter. equals and hashCode compare
 * every deserialized field, including the private scoreChange.
 */
package app.survey.model

import android.graphics.PointF
import com.google.gson.annotations.SerializedName
import app.datetime.DateFormatter

class CompletedSurvey {
    @SerializedName("completedAt")
    lateinit var completedAt: String
    @SerializedName("isScoreReversed")
    var scoreReversed: Boolean = false
    /**
     * Read-only view of scoreReversed, which Gson fills from the isScoreReversed key; it stays
     * false when the key is absent because the field starts as false.
     */
    val isScoreReversed: Boolean get() = scoreReversed
    @SerializedName("learnMoreText")
    var learnMoreText: String? = null
    @SerializedName("maximum")
    var maximum: Int = 0
    @SerializedName("progressPopup")
    lateinit var progressPopup: String
    @SerializedName("progressSummary")
    lateinit var progressSummary: String
    @SerializedName("roomID")
    var roomID: Int = 0
    @SerializedName("scaleRangeLabel")
    lateinit var scaleRangeLabel: String
    @SerializedName("score")
    var score: Int = 0
    @SerializedName("scoreChange")
    private var scoreChange: Int? = null
    @SerializedName("scoreChangePercent")
    var scoreChangePercent: Int? = null
    @SerializedName("scoreRanges")
    lateinit var scoreRanges: List<ScoreRange>
    @SerializedName("surveyLabel")
    lateinit var surveyLabel: String

    /**
     * Has no SerializedName and is left out of equals, hashCode and toString, so two results that
     * differ only in position compare equal.
     */
    var position: PointF = PointF()

    // Time only when completed today, otherwise the date
    val formattedCompletedAt: String
        get() {
            // Turns a value shaped like yyyy-MM-ddTHH:mm:ssZ into yyyy-MM-dd HH:mm:ss before
            // parsing; reading this before completedAt is set throws, because the field is
            // lateinit.
            val time = DateFormatter.parse(completedAt.replace("T", " ").replace("Z", ""), "yyyy-MM-dd HH:mm:ss")
            return if (DateFormatter.isToday(time)) DateFormatter.formatTime(time, false)
            else DateFormatter.formatDate(time)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a
        // CompletedSurvey.
        if (javaClass != other?.javaClass) return false

        other as CompletedSurvey

        if (completedAt != other.completedAt) return false
        if (scoreReversed != other.scoreReversed) return false
        if (learnMoreText != other.learnMoreText) return false
        if (maximum != other.maximum) return false
        if (progressPopup != other.progressPopup) return false
        if (progressSummary != other.progressSummary) return false
        if (roomID != other.roomID) return false
        if (scaleRangeLabel != other.scaleRangeLabel) return false
        if (score != other.score) return false
        if (scoreChange != other.scoreChange) return false
        if (scoreChangePercent != other.scoreChangePercent) return false
        if (scoreRanges != other.scoreRanges) return false
        if (surveyLabel != other.surveyLabel) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, with a null nullable Int counting as 0, so equal
     * objects hash alike; any unset lateinit field makes this throw.
     */
    override fun hashCode(): Int {
        var result = completedAt.hashCode()
        result = 31 * result + scoreReversed.hashCode()
        result = 31 * result + (learnMoreText?.hashCode() ?: 0)
        result = 31 * result + maximum
        result = 31 * result + progressPopup.hashCode()
        result = 31 * result + progressSummary.hashCode()
        result = 31 * result + roomID
        result = 31 * result + scaleRangeLabel.hashCode()
        result = 31 * result + score
        result = 31 * result + (scoreChange ?: 0)
        result = 31 * result + (scoreChangePercent ?: 0)
        result = 31 * result + scoreRanges.hashCode()
        result = 31 * result + surveyLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompletedSurvey(completedAt='$completedAt', surveyLabel='$surveyLabel')"
    }
}
