package response;

import com.google.gson.annotations.SerializedName;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

import sla.AskTherapistResponse;

/** Result of method/getAllRepliesForThread: the messages after the given id and the room's newest message id. */
public class ChatResponseBody {
    private long lastMessageId = -1;
    private List<ChatRoomMessage> messages;
    @SerializedName("sla")
    private AskTherapistResponse askTherapistResponse;

    public long lastMessageId() {
        return lastMessageId;
    }

    /** Never null: a missing list reads as empty */
    public List<ChatRoomMessage> messages() {
        return messages == null ? new ArrayList<>() : messages;
    }

    public AskTherapistResponse askTherapistResponse() {
        return askTherapistResponse;
    }
}
