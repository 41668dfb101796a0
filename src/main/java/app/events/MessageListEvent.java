package app.events;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import java.util.List;

/** A room's messages as loaded, posted on the event bus for the room presenter. */
public class MessageListEvent {
    public final List<ChatRoomMessage> messages;

    public MessageListEvent(List<ChatRoomMessage> messages) {
        this.messages = messages;
    }
}
