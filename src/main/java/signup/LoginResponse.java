/*
 * Gson model of a login reply. Each field is filled from the JSON key named in its SerializedName,
 * and @Expose keeps the field in use when Gson excludes unexposed fields.
 */
package signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse{
    @SerializedName("tokenId")

    @Expose
    private String tokenId;

    @SerializedName("deviceToken")

    @Expose
    private String deviceToken;

    /**
     * The JSON key is "userID" with a capital ID. Integer fields stay null when their key is
     * missing.
     */
    @SerializedName("userID")

    @Expose
    private Integer userId;

    @SerializedName("userType")

    @Expose
    private Integer userType;

    @SerializedName("firstName")

    @Expose
    private String firstName;

    @SerializedName("lastName")

    @Expose
    private String lastName;

    @SerializedName("email")

    @Expose
    private String email;

    @SerializedName("userAvatar")

    @Expose
    private String userAvatar;

    /**
     * Snake-case keys, such as "registration_date" and "t_title", map to camel-case field names.
     */
    @SerializedName("registration_date")

    @Expose
    private String registrationDate;

    @SerializedName("userSubscriptionType")

    @Expose
    private Integer subscriptionType;

    @SerializedName("pseudonym")

    @Expose
    private String pseudonym;

    @SerializedName("t_title")

    @Expose
    private String title;

    @SerializedName("minutesToUnlock")

    @Expose
    private Integer minutesToUnlock;

    @SerializedName("error")

    @Expose
    private String error;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPseudonym() {
        return pseudonym;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * Returns a boxed Integer, so callers must allow for null before unboxing.
     */
    public Integer getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    /**
     * Prints twelve of the fourteen fields, leaving out minutesToUnlock and error. Two fields are
     * labelled by their JSON keys, userID and userSubscriptionType, and title appears as tTitle.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "tokenId='" + tokenId + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", userID=" + userId +
                ", userType=" + userType +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", registrationDate='" + registrationDate + '\'' +
                ", userSubscriptionType=" + subscriptionType +
                ", pseudonym='" + pseudonym + '\'' +
                ", tTitle='" + title + '\'' +
                '}';
    }
}
