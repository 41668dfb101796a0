package sync;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import java.util.List;

import app.data.ChatMessageRepository;
import messaging.MessageSync;

/** Receives the room's stored messages once and marks the sync as loaded. */
public class MessageSyncCallback implements ChatMessageRepository.Callback<List<ChatRoomMessage>> {
    public final MessageSync messageSync;

    public MessageSyncCallback(MessageSync messageSync) {
        this.messageSync = messageSync;
    }

    @Override
    public void onResult(List<ChatRoomMessage> data) {
        messageSync.loaded = true;
    }
}
