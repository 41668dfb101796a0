/*
 * Request body for posting a chat message; the constructor copies all seven arguments as given,
 * and Gson serializes each under its annotated key.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.network2.PushRegistration;

public class SendMessageRequest extends PushRegistration {

    /**
     * Keys come verbatim from the annotations and mix snake_case and camelCase, so renaming a Java
     * field leaves the JSON unchanged.
     */
    @SerializedName("local_message_id")
    @Expose
    public String localMessageId;
    @SerializedName("gid")
    @Expose
    public String groupId;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The JSON key is spelled replay_to and must stay exactly so, whatever the field is called.
     */
    @SerializedName("replay_to")
    @Expose
    public String replyTo;
    @SerializedName("contextSwitch")
    @Expose
    public String contextSwitch;
    @SerializedName("mediaType")
    @Expose
    public int mediaType;
    /**
     * Boxed, so a message without media can pass null, which Gson omits by default.
     */
    @SerializedName("mediaId")
    @Expose
    public Long mediaId;

    public SendMessageRequest(String localMessageId,
                              String groupId,
                              String message,
                              String replyTo,
                              String contextSwitch,
                              int mediaType,
                              Long mediaId) {
        super();
        this.localMessageId = localMessageId;
        this.groupId = groupId;
        this.message = message;
        // The replyTo argument is sent as the reply target.
        this.replyTo = replyTo;
        this.contextSwitch = contextSwitch;
        this.mediaType = mediaType;
        this.mediaId = mediaId;
    }

}
