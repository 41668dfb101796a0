package deeplink

/** Screens a pending deep link passes through */
typealias DeepLinkScreen = app.deeplink.ChatRoomPath
