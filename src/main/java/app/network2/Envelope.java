/*
 * Wraps a push registration so Gson serializes it as a JSON object under params.
 */
package app.network2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Envelope<T extends PushRegistration> {
    @SerializedName("params")
    @Expose
    private T params;

    public Envelope(T params) {
        this.params = params;
    }
}
