package members

import app.chat2.Client2

/** The people of a room as stored with it: its clients and its therapist. */
class RoomMembers {
    /** Each member once; read back from the stored JSON list. */
    class UniqueMemberSet : HashSet<Client2>()
}
