/*
 * Wraps a single ChatRoomMessage in a final field, storing the reference as passed.
 */
package app.messaging;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

public class ChatMessageHolder {
    public final ChatRoomMessage message;

    public ChatMessageHolder(ChatRoomMessage message) {
        this.message = message;
    }
}
