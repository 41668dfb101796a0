/*
 * A mutable model of one dashboard room, filled field by field by
 * DashboardRoomsResponse.toRoomModels and copied through the second constructor. Plain fields hold
 * raw values, and computed properties derive display text, the room status and a parsed assessment
 * from them. A second set of properties reads and writes the same backing fields under other
 * names, so both names always see the same value.
 */
package app.chat2

import members.RoomMembers.UniqueMemberSet
import status.RoomStatusUtils
import app.util.fromJson
import app.chat2.SubscriptionStatus as AppointmentStatus

/**
 * Dashboard Room Model.
 */
@Suppress("WeakerAccess")
class DashboardRoom {
    var roomId: Long = 0
    var prefix = ""
    var firstName = ""
    var lastName = ""
    var tags = ""
    var avatarUrl = ""
    var clientsJson = ""
    var subtitle = ""
    /**
     * -1 here, and in clientCount, sessionCount and typeId, marks a value not yet set;
     * toRoomModels overwrites sessionCount and typeId for every room.
     */
    var createdAt: Long = -1
    var roomKind = ""
    var clientCount = -1
    var status = ""
    var roomType = ""
    var therapistId: Long = 0
    var isActive = false
    var isCouplesRoom = false
    var clientNames = ""
    var serializedPayload = ""
    var sessionType: String? = null
    var notes = ""
    var sessionCount = -1
    var typeId = -1
    var hasNewContent: Boolean? = false
    /**
     * roomStatus matches this against AppointmentStatus codes, and toRoomModels replaces it with
     * the response status.
     */
    var roomStatusCode = 1

    constructor()

    /**
     * Copies every field one by one, so a new field must be added here too or copies will keep its
     * default.
     */
    constructor(other: DashboardRoom) : this() {
        roomId = other.roomId
        prefix = other.prefix
        firstName = other.firstName
        lastName = other.lastName
        tags = other.tags
        avatarUrl = other.avatarUrl
        clientsJson = other.clientsJson
        subtitle = other.subtitle
        createdAt = other.createdAt
        roomKind = other.roomKind
        clientCount = other.clientCount
        status = other.status
        roomType = other.roomType
        therapistId = other.therapistId
        isActive = other.isActive
        isCouplesRoom = other.isCouplesRoom
        clientNames = other.clientNames
        serializedPayload = other.serializedPayload
        sessionType = other.sessionType
        notes = other.notes
        sessionCount = other.sessionCount
        typeId = other.typeId
        hasNewContent = other.hasNewContent
        roomStatusCode = other.roomStatusCode
    }

    /**
     * Renames the JVM getter so it does not clash with the explicit getDisplayName function below.
     * For a couples room with prefix "Dr", firstName "Ann" and clientNames "Bo, Cy", this gives
     * "Dr Ann, Bo, Cy".
     */
    @get:JvmName("displayNameText")
    val displayName: String
        get() = if (isCouplesRoom) {
            "${if (prefix.isEmpty()) "" else "$prefix "}$firstName, $clientNames"
        } else {
            fullName
        }

    /**
     * Parses serializedPayload as JSON; an empty payload yields null without parsing.
     */
    val assessment: UniqueMemberSet?
        get() = serializedPayload.ifEmpty { null }?.fromJson(UniqueMemberSet::class.java)

    /**
     * Falls back to ACTIVE when no status has a matching code, so an unknown code reads as ACTIVE.
     */
    val roomStatus: AppointmentStatus
        get() = AppointmentStatus.values().find { it.code == roomStatusCode } ?: AppointmentStatus.ACTIVE

    /**
     * Prefix "Dr" with "Ann" and "Lee" gives "Dr Ann Lee"; an empty prefix gives "Ann Lee" with no
     * leading space.
     */
    val fullName: String
        get() = if (prefix.isEmpty()) "$firstName $lastName" else "$prefix $firstName $lastName"

    val therapistFullName: String
        get() = "$firstName $lastName"

    fun isNoMatchesCase(): Boolean =
        RoomStatusUtils.isNoMatchesCase(roomStatus, therapistFullName)

    fun isNoMatchesCase2(): Boolean = isNoMatchesCase()

    fun getDisplayName(): String = displayName

    val therapistFullName2: String
        get() = therapistFullName

    // The same values under the names of the room table's columns (see toRoomModels).
    var therapistType: String
        get() = avatarUrl
        set(value) { avatarUrl = value }
    var therapistUrl: String
        get() = clientsJson
        set(value) { clientsJson = value }
    var therapistAvailability: String
        get() = subtitle
        set(value) { subtitle = value }
    /**
     * Shares createdAt, so an unset value reads as -1.
     */
    var lastMessageID: Long
        get() = createdAt
        set(value) { createdAt = value }
    var lastMessagePreviewText: String
        get() = roomKind
        set(value) { roomKind = value }
    var lastMessageType: Int
        get() = clientCount
        set(value) { clientCount = value }
    var lastMessageCreatedAt: String
        get() = status
        set(value) { status = value }
    var lastMessageUserId: Long
        get() = therapistId
        set(value) { therapistId = value }

    /** Read by the row's unread dot (NotTherapistOffLambda): the room is read. */
    val isTherapistOff: Boolean
        get() = isActive

    /** Read by the room list: the same nullable flag as hasNewContent. */
    val needsRefresh: Boolean?
        get() = hasNewContent
}
