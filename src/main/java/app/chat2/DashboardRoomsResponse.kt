/*
 * Holds the dashboard rooms response read by Gson: a list of partial rooms under "data", and
 * therapists and clients under "included". toRoomModels joins these by building a therapist map
 * keyed by id and a map from room id to clients, then turning each partial room into a
 * DashboardRoom. It also serializes each room's client set into serializedPayload, which
 * DashboardRoom.assessment later parses.
 */
package app.chat2

import android.util.LongSparseArray
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Dashboard Rooms Response.
 *
 *
 * This class enables serialization and deserialization using GSON.
 */
@Instrumented
class DashboardRoomsResponse {
    @Expose
    @SerializedName("data")
    var partialRooms: List<PartialRoomData>? = null
        private set
    @Expose
    @SerializedName("included")
    private var included: PartialRoomIncluded? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DashboardRoomsResponse) return false

        if (partialRooms != other.partialRooms) return false
        if (included != other.included) return false

        return true
    }

    override fun hashCode(): Int {
        var result = partialRooms?.hashCode() ?: 0
        // Combines the two hashes with the multiplier 31 and treats a null part as 0, using the
        // same fields that equals compares.
        result = 31 * result + (included?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DashboardRoomsTherapistsPartialResponse(partialRoomDataList=$partialRooms, included=$included)"
    }

    /**
     * Requires partialRooms to be non-null, because the !! throws when the response had no "data".
     * The rooms come back in their input order.
     */
    fun toRoomModels(): MutableList<DashboardRoom> {
        // Stays null when included or its therapist list is absent, and then no room gets
        // therapist fields. When a therapist id repeats, the last entry wins.
        var therapistsMap: MutableMap<Long, TherapistInfo>? = null
        included?.let { partialRoomIncluded ->
            partialRoomIncluded.therapistInfo?.let { therapistInfoList ->
                therapistsMap = mutableMapOf()
                for (therapist in therapistInfoList) {
                    therapistsMap?.put(therapist.id, therapist)
                }
            }
        }
        //Map each room id to the set of its clients, needed for group rooms
        val clientsMap = LongSparseArray<HashSet<Client2>>()
        included?.clients?.let { clients ->
            clients.forEach { client ->
                client.roomIds.forEach { roomIds ->
                    val hashSet = clientsMap[roomIds, HashSet()]
                    hashSet.add(client)
                    clientsMap.put(roomIds, hashSet)
                }
            }
        }
        val roomList: MutableList<DashboardRoom> = ArrayList()
        partialRooms!!.forEach { partialData ->
            val roomObj = DashboardRoom()
            roomObj.roomId = partialData.roomId
            roomObj.roomType = partialData.roomType
            roomObj.sessionType = partialData.lastTherapistChange
            roomObj.notes = partialData.expirationDate ?: ""
            roomObj.sessionCount = partialData.primaryClientUserId
            roomObj.typeId = partialData.therapistId.toInt()
            roomObj.hasNewContent = partialData.isEap
            roomObj.roomStatusCode = partialData.status
            // When the therapist id has no entry, the name, tags and image fields keep their empty
            // defaults.
            therapistsMap?.get(partialData.therapistId)?.apply {
                roomObj.prefix = title
                roomObj.firstName = firstName
                roomObj.lastName = lastName
                roomObj.tags = licenses.joinToString()
                roomObj.avatarUrl = type
                roomObj.clientsJson = imageUrl
                roomObj.subtitle = availability
            }
            val clients = clientsMap[roomObj.roomId]
            //In case of a group therapy room, also add the clients to the dashboard room object
            val therapistId = partialData.therapistId
            roomObj.isCouplesRoom = "couples_room".equals(roomObj.roomType, ignoreCase = true)
            // The names are taken before the therapist entry is added below, so clients Ann and Bo
            // give "Ann, Bo".
            val clientNames = if (roomObj.isCouplesRoom && clients != null)
                clients.joinToString { it.name }
            else ""
            roomObj.clientNames = clientNames
            // Adds the therapist as a Client2 to the same set held in clientsMap. When the room
            // has no clients, nothing is added.
            clients?.add(Client2(therapistId, roomObj.firstName, arrayListOf(roomObj.roomId)))
            GsonInstrumentation.toJson(Gson(), clients).also { payloadStr -> roomObj.serializedPayload = payloadStr ?: "" }
            roomList.add(roomObj)
        }
        return roomList
    }
}
