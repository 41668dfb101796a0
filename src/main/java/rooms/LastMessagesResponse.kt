package rooms

import app.chat2.LastMessageData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The last message of each of the client's rooms (GET `/v2/clients/{userId}/rooms/last-messages`). */
class LastMessagesResponse(
    @Expose
    @SerializedName("data")
    val data: List<LastMessageData>? = null
)
