package app.deeplink

// A package for heading to/managing a room directly.
class RoomPackage(
    pathToHere : String,
    roomId : Long
) : Deeplink(pathToHere) {

    init {
        appendScreen(ChatRoomPath.RoomManagement)
        deeplinkData = ChatRoomData(roomId)
    }

    /**
     * Built from this package's current deeplink and data, targeting the in-room scheduler screen.
     */
    fun createInRoomScheduler() : PathRoute {
        return PathRoute(deeplink, deeplinkData, ChatRoomPath.InRoomScheduler)
    }
}
