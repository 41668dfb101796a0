package app.deeplink

import com.google.gson.annotations.SerializedName

/**
 * Chat room deeplink data that also carries a [bookingId]
 */
class BookingChatRoomData(
    chatRoomData: ChatRoomData,
    bookingId: String
) : ChatRoomData(chatRoomData.roomId) {
    /**
     * Saved in the same JSON as the chat room data, under bookingId.
     */
    @SerializedName("bookingId")
    val bookingId = bookingId
}
