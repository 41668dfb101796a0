/*
 * Carries one email address, which Gson writes and reads under the JSON key "email".
 */
package app.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailRequest {
    @Expose
    @SerializedName("email")
    public String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
