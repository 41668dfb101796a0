package deeplink

/** Actions a pending deep link can ask of its screen */
enum class DeepLinkAction {
    RoomIntro,
    Offer
}
