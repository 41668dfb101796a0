package goals

import com.google.gson.annotations.SerializedName

/**
 * A long-term goal of a room's treatment plan. roomId is not sent by the server: the loaders stamp
 * each goal with the room it was loaded for.
 */
class GoalItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String = "",
) {
    var roomId: Long = 0
}
