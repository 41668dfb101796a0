/*
 * Holds the clients and therapistInfo lists read from JSON; only clients is typed nullable.
 */
package app.chat2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PartialRoomIncluded(
    @SerializedName("clients")
    @Expose
    val clients: List<Client2>?,
    @SerializedName("therapistInfo")
    @Expose
    val therapistInfo: List<TherapistInfo>
)
