/*
 * Forwards a restricted-action permission check to the view helper, passing a
 * ChatRoomActionHandler built from the first fragment and the given int as its callback.
 */
package app.chatroom;

import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomViewHelper;

public final class ChatRoomHelper {
    public static void bindCallback(ChatRoomFragment chatRoomFragment, int i, ChatRoomViewHelper chatRoomViewHelper, ChatRoomFragment chatRoomFragment2, ChatRoomViewHelper.RestrictedAction restrictedAction) {
        chatRoomViewHelper.checkRestrictedActionPermissions(chatRoomFragment2, restrictedAction, new ChatRoomActionHandler(chatRoomFragment, i));
    }
}
