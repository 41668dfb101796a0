package app.roommanagement

/**
 * What a room-management row binds: a tappable row opens the room's in-room scheduling page.
 */
class MessageBindings {

    /** One row of a room; [isEnabled] false makes the row ignore taps. */
    class MessageData(val room: RoomManagementData, val isEnabled: Boolean)
}
