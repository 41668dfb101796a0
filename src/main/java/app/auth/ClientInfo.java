/*
 * Gson-serialized client descriptor whose three fields default to a fixed user type, version and
 * platform.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public final class ClientInfo {
    @SerializedName("userType")
    private String userType = "CLIENT";
    @SerializedName("version")
    private String version = "3.32.3";
    @SerializedName("platform")
    private String platform = "android-client";
}
