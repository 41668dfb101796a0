/*
 * Builds a Deeplink from a path string, then optionally sets data and appends a screen, then an
 * action.
 */
package app.deeplink

class PathRoute(
    pathToHere: String,
    deepLinkData: DeepLinkData? = null,
    screen: ChatRoomPath? = null,
    action: BrazeActionType? = null
) : Deeplink() {

    init {
        deeplink = pathToHere
        deepLinkData?.let { deeplinkData = it }
        screen?.let { appendScreen(it)  }
        action?.let { appendAction(it)  }
    }
}
