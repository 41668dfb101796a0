package app.starring.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the star request: the id of the message to star.
 */
class StarMessageRequest(
    @SerializedName("messageID")
    val messageId: Int
)
