package com.solretor.talkspaceapp.dashboard.roomManagementList

/** The values the room list watches for on the reactivation state. */
enum class Keys {
    /** A reactivation changed the rooms: load the room list again. */
    RefreshRoomsNow
}
