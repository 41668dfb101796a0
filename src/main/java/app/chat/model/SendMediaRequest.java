/*
 * Request body pairing a list of media ids with a room id, serialized by Gson under the keys
 * mediaIds and roomId.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.network2.PushRegistration;

import java.util.List;

public class SendMediaRequest extends PushRegistration {

    @SerializedName("mediaIds")
    @Expose
    public List<Long> mediaIds;
    @SerializedName("roomId")
    @Expose
    public String roomId;

    public SendMediaRequest(List<Long> mediaIds, String roomId) {
        super();
        this.mediaIds = mediaIds;
        this.roomId = roomId;
    }

}
