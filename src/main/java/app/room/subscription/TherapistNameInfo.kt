/*
 * Holds a room's therapist name parts and type as parsed from JSON, with a joined display name.
 */
package app.room.subscription

import com.google.gson.annotations.SerializedName

/**
 * The therapist of a room subscription ("therapist").
 */
class TherapistNameInfo(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("type")
    val type: String = "",
) {
    val therapistType: String
        get() = type

    /**
     * Null parts are dropped before joining, so "Ana" with no last name gives "Ana".
     */
    fun displayName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
}
