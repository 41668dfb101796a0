package app.deeplink

/**
 * What a screen on a stored route does once it is reached. [title] follows the screen's step in
 * the route string after a ':', e.g. "dashboard.chatroom:offer".
 */
enum class BrazeActionType(val title: String) {
    Chat("chat"),
    Offer("offer"),
    Feedback("feedback"),
}
