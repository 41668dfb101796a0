package app.deeplink

class PathRoute(
    pathToHere: String,
    deepLinkData: DeepLinkData? = null,
    screen: ChatRoomPath? = null,
    action: BrazeActionType? = null
) : ChatRoomView() {

    /**
     * The path is set first, then the screen and then the action are appended, in that order.
     */
    init {
        deeplink = pathToHere
        deepLinkData?.let { setDeeplinkData(deepLinkData) }
        screen?.let { appendScreen(it)  }
        action?.let { appendAction(it)  }
    }
}
