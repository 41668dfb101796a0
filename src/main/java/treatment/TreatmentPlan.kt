/*
 * Gson-mapped treatment plan for a room: archived and committed flags, objective progress as
 * completed and total counts, presenting problems, and an updatedAt string.
 */
package treatment

import com.google.gson.annotations.SerializedName

data class TreatmentPlan(
    @SerializedName("archived")
    val archived: Boolean,
    @SerializedName("committed")
    val committed: Boolean,
    @SerializedName("completedObjectives")
    val completedObjectives: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("presentingProblems")
    val presentingProblems: List<String>,
    @SerializedName("roomID")
    val roomID: Int,
    @SerializedName("totalObjectives")
    val totalObjectives: Int,
    @SerializedName("updatedAt")
    val updatedAt: String
)
