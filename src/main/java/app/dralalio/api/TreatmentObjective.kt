package app.dralalio.api

import com.google.gson.annotations.SerializedName

/**
 * A short-term objective of a room's treatment plan. roomId is not sent by the server: the loaders
 * stamp each objective with the room it was loaded for.
 */
class TreatmentObjective(
    @SerializedName("id")
    val objectiveId: Int = 0,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("completed")
    val completed: Boolean = false,
) {
    var roomId: Long = 0
}
