/*
 * Holds one labeled score band from start to end as Gson reads it; equality and hashing cover all
 * three fields, so the scoreRanges lists of two CompletedSurvey objects are compared by content.
 */
package app.survey.model

import com.google.gson.annotations.SerializedName

class ScoreRange {
    @SerializedName("end")
    var end: Int = 0
    @SerializedName("label")
    lateinit var label: String
    @SerializedName("start")
    var start: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScoreRange) return false

        if (end != other.end) return false
        if (label != other.label) return false
        if (start != other.start) return false

        return true
    }

    override fun hashCode(): Int {
        var result = end
        result = 31 * result + label.hashCode()
        result = 31 * result + start
        return result
    }

    override fun toString(): String {
        return "ScoreRange(end=$end, label=$label, start=$start)"
    }
}
