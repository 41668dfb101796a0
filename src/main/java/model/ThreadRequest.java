package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.network2.PushRegistration;

/** Body of method/getAllRepliesForThread: the room and the last message id already held (-1 for none). */
public class ThreadRequest extends PushRegistration {

    @SerializedName("roomId")
    @Expose
    public String roomId;
    @SerializedName("lastMessageId")
    @Expose
    public long lastMessageId;

    public ThreadRequest(String roomId, long lastMessageId) {
        super();
        this.roomId = roomId;
        this.lastMessageId = lastMessageId;
    }
}
