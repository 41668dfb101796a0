/*
 * Holds a client's completed survey results and upcoming surveys as Gson maps them from the
 * results and upcomingSurveys keys, and offers the upcoming list ordered by userRoomSurveyID;
 * equality and hashing cover both lists.
 */
package app.survey.model

import com.google.gson.annotations.SerializedName

class ClientSurvey {
    @SerializedName("results")
    lateinit var results: List<CompletedSurvey>
    @SerializedName("upcomingSurveys")
    lateinit var upcomingSurveys: List<UpcomingSurvey>

    /**
     * Builds a new ascending list on every read and leaves upcomingSurveys untouched; sortedWith
     * is stable, so surveys with equal IDs keep their order.
     */
    val sortedUpcomingSurveys: List<UpcomingSurvey>
        get() = upcomingSurveys.sortedWith(UpcomingSurveyComparator())

    class UpcomingSurveyComparator : Comparator<UpcomingSurvey> {
        override fun compare(upcomingSurvey1: UpcomingSurvey, upcomingSurvey2: UpcomingSurvey): Int {
            return compareValues(upcomingSurvey1.userRoomSurveyID, upcomingSurvey2.userRoomSurveyID)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientSurvey) return false

        if (results != other.results) return false
        if (upcomingSurveys != other.upcomingSurveys) return false

        return true
    }

    override fun hashCode(): Int {
        return results.hashCode() * 31 + upcomingSurveys.hashCode()
    }

    override fun toString(): String {
        return "ClientSurvey(results=$results, upcomingSurveys=$upcomingSurveys)"
    }
}
