package deeplink

/** Screens a pending deep link can target */
enum class DeepLinkScreen {
    Chatroom
}
