package app.deeplink

import com.google.gson.annotations.SerializedName

/** The room a route leads to. */
open class ChatRoomData(
    @SerializedName("roomId")
    val roomId: Long
) : DeepLinkData()
