/*
 * Gson fills the public fields from the pre-upload reply. The reply holds the new media id, the
 * URL to post to, and the values of a signed upload form.
 */
package response;

import com.google.gson.annotations.SerializedName;

/** Result of method/mediaPreUpload: the new media id and the signed form to post the file with. */
public class MediaPreUploadResponse {
    @SerializedName("mediaId")
    public long mediaId;
    @SerializedName("url")
    public String url;
    @SerializedName("key")
    public String key;
    /**
     * The annotations keep the server's exact names, hyphens and capitals included, which are not
     * valid Java identifiers.
     */
    @SerializedName("X-amz-date")
    public String amzDate;
    @SerializedName("X-amz-credential")
    public String amzCredential;
    @SerializedName("X-amz-algorithm")
    public String amzAlgorithm;
    @SerializedName("X-amz-signature")
    public String amzSignature;
    @SerializedName("X-amz-expires")
    public String amzExpires;
    @SerializedName("policy")
    public String policy;
    @SerializedName("acl")
    public String acl;
    @SerializedName("success_action_status")
    public String successActionStatus;
    @SerializedName("Content-Type")
    public String contentType;
}
