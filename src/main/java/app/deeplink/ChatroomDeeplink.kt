/*
 * Builds a chat room route by adding the Chatroom screen segment to the parent path and storing
 * the room id as route data, from which room packages and offer routes are built.
 */
package app.deeplink

class ChatroomDeeplink(pathToHere: String, chatRoomId: Long) : Deeplink(pathToHere) {

    init {
        appendScreen(app.deeplink.ChatRoomPath.Chatroom)
        deeplinkData = app.deeplink.ChatRoomData(chatRoomId)
    }

    /**
     * The cast relies on init having stored a ChatRoomData as deeplinkData.
     */
    fun createRoomPackage(): app.deeplink.RoomPackage = app.deeplink.RoomPackage(deeplink, (deeplinkData as app.deeplink.ChatRoomData).roomId)

    /** The plan change: the general offer for the client's first private room. */
    fun appendPlan(): app.deeplink.OfferRoute = createOfferRoute()

    fun createOfferRoute(): app.deeplink.OfferRoute = app.deeplink.OfferRoute(deeplink, deeplinkData as app.deeplink.ChatRoomData, 62)
}
