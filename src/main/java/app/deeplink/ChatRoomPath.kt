package app.deeplink

/**
 * The screens a stored route passes through. [path] is the step's name in the route string, e.g.
 * "dashboard.chatroom.roomManagement".
 */
enum class ChatRoomPath(val path: String) {
    Dashboard("dashboard"),
    Chatroom("chatroom"),
    RoomManagement("roomManagement"),
    InRoomScheduler("inRoomScheduler"),
    Settings("settings"),
    WebView("webView"),
    SurveysPage("surveysPage"),
    Referral("referral"),
    DralaLio("dralaLio"),
    LiveVideoSession("liveVideoSession"),
    FollowUp("followUp"),
    Closing("closing"),
    IntroMessage("introMessage"),
    IntroGift("introGift"),
    Feelings("feelings"),
    Intro1("intro1"),
    Intro2("intro2"),
    Intro3("intro3"),
}
