/*
 * Maps a Deeplink to a ChatroomDeeplink carrying the same deeplink value plus the room id fixed at
 * construction.
 */
package app.chatroom;

import app.deeplink.ChatroomDeeplink;
import app.deeplink.Deeplink;
import app.deeplink.DashboardDeeplinkFactory;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import kotlin.jvm.functions.Function1;

public final class RoomIdMapper implements Function1 {
    public final long roomId;

    @Override
    public final Object invoke(Object obj) {
        // The input must be a Deeplink, or this cast throws ClassCastException.
        Deeplink deeplink = (Deeplink) obj;
        long roomId = this.roomId;
        int i = ChatRoomFragment.DEFAULT_ROOM_ID;
        return new ChatroomDeeplink(deeplink.getDeeplink(), roomId);
    }

    public RoomIdMapper(long roomId) {
        this.roomId = roomId;
    }
}
