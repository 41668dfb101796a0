/*
 * A plain data holder that Gson fills, with each public field read from the JSON key spelled the
 * same way; nothing here checks or transforms the values.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in user's information; absent keys stay null.
 */
public class UserInformationResource {
    /**
     * A boxed Integer, so a missing id can be told apart from zero.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("userType")
    public String userType;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("username")
    public String username;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("country")
    public String country;
}
