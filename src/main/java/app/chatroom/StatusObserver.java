/*
 * Shared stateless Observer for Resource updates; the value is cast to Resource, so any other type
 * throws ClassCastException, and no fragment state is touched.
 */
package app.chatroom;

import androidx.lifecycle.Observer;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import app.resource.Resource;

public final class StatusObserver implements Observer {
    public static final StatusObserver INSTANCE = new StatusObserver();

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int i = ChatRoomFragment.DEFAULT_ROOM_ID;
        String.valueOf(resource.status);
        String.valueOf(resource.data);
    }
}
