/*
 * Gson model of an authentication reply: lock state and seconds until unlock, access and refresh
 * tokens with lifetimes in seconds, a redirect URL and the user id. Gson uses the implicit no-arg
 * constructor, so keys missing from the JSON keep these defaults.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("isLocked")
    public Boolean locked = false;
    @SerializedName("secondsToUnlocked")
    public Integer unlockSeconds;
    @SerializedName("access")
    public String accessToken = "";
    @SerializedName("accessTTLSeconds")
    public Long accessTtlSeconds = 0L;
    @SerializedName("refresh")
    public String refreshToken = "";
    @SerializedName("refreshTTLSeconds")
    public Long refreshTtlSeconds = 0L;
    @SerializedName("redirectTo")
    public String redirectUrl;
    @SerializedName("userID")
    public Integer userId = 0;
}
