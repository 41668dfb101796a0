package rooms

import app.chat2.DashboardRoom
import app.chat2.SubscriptionStatus

// The open room is the dashboard's room; these are its values under the chat room's names.
typealias ChatRoom = DashboardRoom
typealias RoomStatus = SubscriptionStatus

/** The room's subscription status; an unknown code counts as active */
fun DashboardRoom.currentStatus(): RoomStatus =
    SubscriptionStatus.values().find { it.code == roomStatusCode } ?: SubscriptionStatus.ACTIVE

/** No provider has been matched to the room yet */
fun DashboardRoom.isWaitingForProvider(): Boolean = isNoMatchesCase()

fun DashboardRoom.displayName(): String = displayName
fun DashboardRoom.participants() = assessment

var DashboardRoom.therapistFirstName: String
    get() = firstName
    set(value) { firstName = value }
var DashboardRoom.therapistLastName: String
    get() = lastName
    set(value) { lastName = value }
var DashboardRoom.therapistTitle: String
    get() = prefix
    set(value) { prefix = value }
var DashboardRoom.therapistImageUrl: String
    get() = therapistUrl
    set(value) { therapistUrl = value }
var DashboardRoom.expirationDate: String
    get() = notes
    set(value) { notes = value }
var DashboardRoom.clientUserId: Int
    get() = sessionCount
    set(value) { sessionCount = value }
