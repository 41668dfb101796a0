/*
 * Describes one client read by Gson: an id, a name and the ids of all rooms the client belongs to.
 */
package app.chat2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A single client for specific room(s).
 */
data class Client2 constructor(
        @Expose
        @SerializedName("id")
        val clientId: Long,
        @Expose
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("roomIDs")
        val roomIds: List<Long>
) {
    /**
     * Overrides the generated data class text so the label reads Client.
     */
    override fun toString(): String {
        return "Client(id=$clientId, name=$name, roomIds=$roomIds)"
    }
}
