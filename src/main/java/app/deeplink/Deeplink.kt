package app.deeplink

/**
 * A route string grows by appending segments to deeplink. For example "dashboard" followed by
 * appendScreen(Chatroom) becomes "dashboard." plus ChatRoomPath.Chatroom.path.
 */
abstract class Deeplink(
    var deeplink: String = "",
    var deeplinkData: DeepLinkData = DeepLinkData()
) {

    /** The route string, read as path by the link handlers. */
    val path: String get() = deeplink

    /** The route's data, read as data by the link handlers. */
    val data: DeepLinkData get() = deeplinkData

    fun appendAction(action: BrazeActionType) {
        // Actions are joined with ":", which keeps them apart from screens, which are joined with
        // ".".
        deeplink += ":" + action.title
    }

    fun appendScreen(screen: app.deeplink.ChatRoomPath) {
        deeplink += "." + screen.path
    }
}
