/*
 * Applies one incoming last message to the dashboard's room list. Every room in the current
 * roomsResource value is copied into a new DashboardRoom, and the copies are indexed by roomId.
 * The view model updates the copy for the message's room, and the whole list is posted as SUCCESS.
 * With no room data present, an ERROR resource is posted instead.
 */
package dashboard.viewmodel

import app.chat2.DashboardRoom
import app.chat2.LastMessageData
import app.util.log
import app.resource.Resource
import app.resource.ResourceStatus

class LastMessagesUpdater(
    private val viewModel: DashboardViewModel,
    private val messageData: LastMessageData,
) {

    suspend fun update() {
        "setLastMessagesForARoom()".log()

        viewModel.roomsResource.liveData.value?.data?.let { rooms ->
            val dRooms = ArrayList<DashboardRoom>()
            "begin ChatRoomItem.deepCopy(ArrayList<ChatRoomItem>) ->".log()
            for (room in rooms) {
                dRooms.add(DashboardRoom(room))
                room.therapistFullName2.log()
            }
            "<- end deepCopy".log()

            // If two rooms share a roomId, only the later copy is kept, at the earlier one's
            // position.
            val roomsMap = dRooms.associateBy({ it.roomId }, { it })
            val roomPayload = roomsMap[messageData.roomId]
            // A message for a room that isn't in the list still reposts the copied list unchanged.
            roomPayload?.let {
                viewModel.updateChatRoomFromMessage(
                    room = it,
                    messageData = messageData,
                )
            }
            "setLastMessagesForARoom() postValue()".log()
            viewModel.roomsResource.postValue(
                Resource(
                    ResourceStatus.SUCCESS,
                    ArrayList(roomsMap.values),
                    null
                )
            )
        } ?: kotlin.run {
            // This also runs when the current resource holds no data, for example before the first
            // load.
            viewModel.roomsResource.postValue(
                Resource(
                    ResourceStatus.ERROR,
                    null,
                    "Socket Error"
                )
            )
        }
    }

}
