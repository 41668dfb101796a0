/*
 * Keeps chat room preferences under the "Chatroom" segment; each string-set preference holds one
 * "roomId:value" entry per room, read by findEntryValue and replaced by putEntry.
 */
package app.deeplink

class ChatroomPrefGroup(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {

    override val packageSegment = "Chatroom"

    val lastMessageId: StringSetPref = stringSetPreference("lastMessageId")
    val hasUserSentAnyMessages: StringSetPref = stringSetPreference("hasUserSentAnyMessages")
    val slaReadyTapCount: StringSetPref = stringSetPreference("slaReadyTapCount")
    val viewedLvsRooms: StringPref = stringPreference("viewedLvsRoomIds")

    // Entries are stored as "roomId:value"
    fun findEntryValue(pref: StringSetPref, roomId: Long): String? {
        // The prefix includes the colon, so room 4 does not match "42:17"; for room 42 this
        // returns "17", and it returns null when the room has no entry.
        return pref.getOrDefault().firstOrNull { it.startsWith("$roomId:")}?.split(":")?.getOrNull(1)
    }

    fun <T> putEntry(pref: StringSetPref, roomId: Long, value: T) {
        // Dropping the room's old entry before adding means each room keeps at most one entry.
        pref.set(pref.getOrDefault().filterNot { it.startsWith("$roomId:") }.toHashSet().apply {
            add("$roomId:$value")
        })
    }
}
