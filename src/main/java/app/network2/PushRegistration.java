/*
 * Push registration body sent inside Envelope: Gson writes the device token, an empty token id,
 * the device type, the app version and a fixed certificate flag. The initializers read the stored
 * device token and the static application instance, so build it only after that instance is set.
 */
package app.network2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solretor.talkspaceapp.SolreTorApplication;

import app.deeplink.AppComponent;

public class PushRegistration {
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken = new AppComponent().getCore().getDeviceToken().getOrDefault();
    @SerializedName("tokenId")
    @Expose
    private String tokenId;
    @SerializedName("deviceType")
    @Expose
    private String deviceType = "android";
    @SerializedName("appVersion")
    @Expose
    private String appVersion = SolreTorApplication.instance.getVersionName();
    @SerializedName("apnsCertificate")
    @Expose
    private String apnsCertificate = "1";

    public PushRegistration() {
        this.tokenId = "";
    }

}
