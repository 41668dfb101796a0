package messaging;

import org.greenrobot.eventbus.EventBus;

import app.chat.ChatRoomSubscriber;

/**
 * Keeps the open room's messages in step with the server. There is one instance, pointed at the
 * room being shown; it runs that room's subscriber (fetched lists to the room, polling when the
 * socket is down).
 */
public class MessageSync {
    public static MessageSync instance;

    public String roomId;
    public final String userId;
    public String channelName;
    /** Set once the room's stored messages have been read */
    public boolean loaded;

    public MessageSync(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
        this.channelName = RoomChannel.nameFor(roomId, userId);
        startSubscriber();
    }

    /** Starts over for the current roomId: a new subscriber replaces the previous room's one */
    public void reset() {
        loaded = false;
        startSubscriber();
    }

    private void startSubscriber() {
        ChatRoomSubscriber previous = ChatRoomSubscriber.instance;
        if (previous != null && EventBus.getDefault().isRegistered(previous)) {
            EventBus.getDefault().unregister(previous);
        }
        ChatRoomSubscriber.instance = new ChatRoomSubscriber(roomId, userId);
    }
}
