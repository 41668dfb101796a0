/*
 * Holds a list of ChatRoomMessage in a final field, keeping the caller's list reference rather
 * than a copy.
 */
package app.messaging;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import java.util.List;

public class MessageListHolder {
    public final List<ChatRoomMessage> messages;

    public MessageListHolder(List<ChatRoomMessage> messages) {
        this.messages = messages;
    }
}
