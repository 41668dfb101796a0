package deeplink

/** Actions a pending deep link can ask of its screen */
enum class DeepLinkAction {
    // The chat action of the multimedia action sheet link
    RoomIntro,
    Offer,
    Feedback
}
