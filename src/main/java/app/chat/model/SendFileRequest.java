/*
 * Request body for sending a file to a room: Gson writes each field under the key in its
 * SerializedName annotation, and the constructor copies its arguments after the parent's
 * no-argument constructor runs.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.network2.PushRegistration;

public class SendFileRequest extends PushRegistration {

    @SerializedName("roomId")
    @Expose
    public String roomId;
    @SerializedName("mediaType")
    @Expose
    public int mediaType;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("fileName")
    @Expose
    public String fileName;
    /**
     * Boxed Long, so it may be null, and Gson leaves null fields out of the JSON by default.
     */
    @SerializedName("fileSize")
    @Expose
    public Long fileSize;

    public SendFileRequest(String roomId,
                           int mediaType,
                           String duration,
                           String fileName,
                           Long fileSize) {
        super();
        this.roomId = roomId;
        this.mediaType = mediaType;
        this.duration = duration;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

}
