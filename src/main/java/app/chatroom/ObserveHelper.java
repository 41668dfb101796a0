/*
 * Subscribes a ChatRoomObserver, built from the fragment and the given int, to the LiveData for
 * the owner's lifecycle.
 */
package app.chatroom;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

public final class ObserveHelper {
    public static void observe(ChatRoomFragment chatRoomFragment, int i, LiveData liveData, LifecycleOwner lifecycleOwner) {
        liveData.observe(lifecycleOwner, new ChatRoomObserver(chatRoomFragment, i));
    }
}
