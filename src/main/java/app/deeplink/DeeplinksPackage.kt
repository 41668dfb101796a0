package app.deeplink

import com.google.gson.Gson

/**
 * Deeplink routes combine chatroom paths and braze actions into one dot delimited string,
 * where a step may carry an action after a `:`
 *
 * We use a special type of `PathRoute` to allow us to define the deeplink data with valid data classes
 */
class DeeplinksPackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    override val packageSegment = "Deeplinks"
    val deeplinkPref = stringPreference("deeplink", "")
    val dataPref = stringPreference("data", "")

    /**
     * Given the [currentScreen] we're on the route, check if on that [currentScreen]'s route they need to complete an [BrazeActionType] next
     */
    fun findAction(currentScreen: ChatRoomPath): BrazeActionType? {
        // Steps are matched by prefix, so a step written as `path:action` still matches its
        // screen; the first matching step wins.
        val route = getRoute()
        val action: String = route
            ?.deeplink
            ?.split(".")
            ?.find { it.startsWith(currentScreen.path) }
            ?: return null

        // A step with no `:` carries no action, so null is returned.
        val actionName: String? = action.split(":").getOrNull(1)
        return actionName?.let { name -> BrazeActionType.values().find { it.title == name } }
    }

    /**
     * Obtain the [DeepLinkData] if there currently is any
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : DeepLinkData?> getData(): T? {
        // The cast is unchecked, so T must match the class getRoute picked for the last step.
        val r = getRoute() ?: return null
        return r.deeplinkData as T
    }

    /**
     * Grab the next [ChatRoomPath] in line after the [currentScreen]
     */
    fun getNextScreen(currentScreen: ChatRoomPath): ChatRoomPath? {
        val route = getRoute() ?: return null
        val deeplinks: List<String> = route.deeplink.split(".")
        // Only the screen part before `:` is compared, so a step that carries `:action` still matches.
        val currentScreenIndex = deeplinks.indexOfFirst { it.split(":")[0] == currentScreen.path }

        /* If the currentScreen is not in the route or if currentScreen is the last in the route there is no next screen */
        if (currentScreenIndex < 0 || currentScreenIndex >= deeplinks.size - 1) return null

        val nextScreen: String? = deeplinks.getOrNull(currentScreenIndex + 1) ?: return null
        // Only the screen part before `:` is looked up; an unknown screen gives null.
        val screenValue = nextScreen!!.split(":")[0]

        return ChatRoomPath.values().find { it.path == screenValue }
    }

    /**
     * Produces the `PathRoute` representation of the currently stored chatroom view
     */
    fun getRoute(): Deeplink? {
        // An empty stored route means no route is set.
        val chatRoomString = deeplinkPref
            .getOrDefault()
            .takeIf { it.isNotEmpty() } ?: return null

        val rawData = dataPref.get()

        // The data class comes from the last step only: its action if it has one, else its screen.
        // Unmapped actions or screens throw.
        val chatRoomDataClazz: Class<out DeepLinkData?>? =
            chatRoomString
            .split(".")
            .lastOrNull()
            ?.let { lastStep ->
                val decodables = lastStep.split(":")
                /* Route ends with Action */
                decodables.getOrNull(1)?.let { actionValue ->
                    when (BrazeActionType.values().find { it.title == actionValue }) {
                        BrazeActionType.Chat -> ChatRoomData::class.java
                        BrazeActionType.Offer -> OfferPurchaseData::class.java
                        BrazeActionType.Feedback -> BrazeDataEntity::class.java
                        else -> throw Exception("What type of DeeplinkData is used by the $actionValue Action?")
                    }
                }
                /* Route ends with ChatRoomPath */
                ?:
                decodables.getOrNull(0)?.let { screenValue ->
                    when (ChatRoomPath.values().find { it.path == screenValue }) {
                        // These screens carry no data, so nothing is decoded.
                        ChatRoomPath.FollowUp,
                        ChatRoomPath.Settings,
                        ChatRoomPath.Closing -> null
                        ChatRoomPath.IntroMessage,
                        ChatRoomPath.LiveVideoSession -> BookingChatRoomData::class.java
                        ChatRoomPath.Chatroom,
                        ChatRoomPath.RoomManagement,
                        ChatRoomPath.DralaLio,
                        ChatRoomPath.InRoomScheduler,
                        ChatRoomPath.IntroGift ,
                        ChatRoomPath.Feelings,
                        ChatRoomPath.Intro2,
                        ChatRoomPath.Intro3 -> ChatRoomData::class.java
                        ChatRoomPath.Intro1,
                        ChatRoomPath.WebView -> UrlDeeplinkData::class.java
                        ChatRoomPath.Referral -> LanvoVexTarget::class.java
                        else -> throw Exception("What type of DeeplinkData is used by the $screenValue Screen?")
                    }
                }
            }

        // Data is decoded only when a class was chosen and the data preference holds a value.
        val chatRoomData = chatRoomDataClazz?.takeIf { rawData != null }?.let {
            Gson().fromJson(rawData!!, it)
        }

        return PathRoute(
            pathToHere = chatRoomString,
            deepLinkData = chatRoomData
        )
    }

    /**
     * Null clears both the route and its data; otherwise the route string and its data as JSON are
     * stored.
     */
    fun setRoute(route: Deeplink?) {
        if(route == null) {
            deeplinkPref.reset()
            dataPref.reset()
        } else {
            deeplinkPref.set(route.deeplink)

            val jsonString = Gson().toJson(route.deeplinkData)
            if (jsonString == null) {
                // The data write finishes before setRoute returns.
                dataPref.reset()
            } else {
                dataPref.set(jsonString)
            }

        }
    }

}
