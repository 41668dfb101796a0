package prompts;

import com.google.gson.annotations.SerializedName;

/** A prompt the server has queued for the user in a room: its kind ("nps", "therapist_check_in") and its dispatch id. */
public class UserPrompt {
    private String type;
    @SerializedName("dispatchID")
    private int dispatchId;

    public String type() {
        return type;
    }

    public int dispatchId() {
        return dispatchId;
    }
}
