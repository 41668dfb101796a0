/*
 * Carries the request body for subscribing to a plan. It holds a payment processor token;
 * therapist, offer, plan, campaign and gid values; account email and password; a coupon code; and
 * a type that the main constructor always sets to "web". Gson serialises it under the
 * SerializedName keys, and it also travels as a Parcelable that writes the BasePojo part first and
 * then its own fields. equals and hashCode cover all ten fields. toString masks the token, email
 * and password, so logging an instance shows only whether each one is set.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class PlanSubscription extends BasePojo {
    @SerializedName("gid")
    private final int mGid;

    @SerializedName("externalProcessorToken")
    private final String mRecurlyToken;

    @SerializedName("therapistId")
    private final int mTherapistId;

    @SerializedName("offer_id")
    private final int mOfferId;

    @SerializedName("plan_id")
    private final int mPlanId;

    @SerializedName("email")
    private final String mEmail;

    @SerializedName("password")
    private final String mPassword;

    @SerializedName("couponCode")
    private final String mCouponCode;

    /**
     * Set to "web" by the main constructor; only the Parcel constructor can give it another value,
     * which is whatever string was written.
     */
    @SerializedName("type")
    private String mType = "web";

    @SerializedName("campaignId")
    private final int mCampaignId;

    public PlanSubscription(String recurlyToken, int therapistId, final int gid, int offerId, int planId, String email, String password, String couponCode, final int campaignId) {
        mRecurlyToken = recurlyToken;
        mTherapistId = therapistId;
        mOfferId = offerId;
        mPlanId = planId;
        mEmail = email;
        mPassword = password;
        mCouponCode = couponCode;
        mType = "web";
        this.mGid = gid;
        this.mCampaignId = campaignId;
    }

    /**
     * Two instances are equal when every int field matches and each string field is either equal
     * or null on both sides; type is compared last and decides the final result.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlanSubscription that = (PlanSubscription) o;

        if (mGid != that.mGid) return false;
        if (mTherapistId != that.mTherapistId) return false;
        if (mOfferId != that.mOfferId) return false;
        if (mPlanId != that.mPlanId) return false;
        if (mCampaignId != that.mCampaignId) return false;
        if (mRecurlyToken != null ? !mRecurlyToken.equals(that.mRecurlyToken) : that.mRecurlyToken != null)
            return false;
        if (mEmail != null ? !mEmail.equals(that.mEmail) : that.mEmail != null) return false;
        if (mPassword != null ? !mPassword.equals(that.mPassword) : that.mPassword != null)
            return false;
        if (mCouponCode != null ? !mCouponCode.equals(that.mCouponCode) : that.mCouponCode != null)
            return false;
        return mType != null ? mType.equals(that.mType) : that.mType == null;
    }

    /**
     * Combines the same fields as equals using the multiply-by-31 scheme, so equal instances hash
     * alike; a null string contributes 0.
     */
    public int hashCode() {
        int result = mGid;
        result = 31 * result + (mRecurlyToken != null ? mRecurlyToken.hashCode() : 0);
        result = 31 * result + mTherapistId;
        result = 31 * result + mOfferId;
        result = 31 * result + mPlanId;
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        result = 31 * result + (mCouponCode != null ? mCouponCode.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + mCampaignId;
        return result;
    }

    /**
     * Token, email and password print as "<hidden>" or "null", so the output reveals only whether
     * they are present; coupon code and type print in full.
     */
    public String toString() {
        return "PlanSubscription{" +
                "mGid=" + mGid +
                ", mRecurlyToken=" + (mRecurlyToken != null ? "<hidden>" : "null") +
                ", mTherapistId=" + mTherapistId +
                ", mOfferId=" + mOfferId +
                ", mPlanId=" + mPlanId +
                ", mEmail=" + (mEmail != null ? "<hidden>" : "null") +
                ", mPassword=" + (mPassword != null ? "<hidden>" : "null") +
                ", mCouponCode='" + mCouponCode + '\'' +
                ", mType='" + mType + '\'' +
                ", mCampaignId=" + mCampaignId +
                '}';
    }

    public static final Creator<PlanSubscription> CREATOR = new Creator() {
        public PlanSubscription createFromParcel(Parcel in) {
            return new PlanSubscription(in);
        }

        public PlanSubscription[] newArray(int size) {
            return new PlanSubscription[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The BasePojo data is written before this class's fields, and the Parcel constructor reads it
     * back first through super(in). The ten fields then follow in a fixed sequence that both
     * methods must keep identical.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mGid);
        dest.writeString(this.mRecurlyToken);
        dest.writeInt(this.mTherapistId);
        dest.writeInt(this.mOfferId);
        dest.writeInt(this.mPlanId);
        dest.writeString(this.mEmail);
        dest.writeString(this.mPassword);
        dest.writeString(this.mCouponCode);
        dest.writeString(this.mType);
        dest.writeInt(this.mCampaignId);
    }

    /**
     * Calls super(in) first, so the base class consumes its part of the parcel before the fields
     * here are read in the order writeToParcel wrote them.
     */
    public PlanSubscription(Parcel in) {
        super(in);
        this.mGid = in.readInt();
        this.mRecurlyToken = in.readString();
        this.mTherapistId = in.readInt();
        this.mOfferId = in.readInt();
        this.mPlanId = in.readInt();
        this.mEmail = in.readString();
        this.mPassword = in.readString();
        this.mCouponCode = in.readString();
        this.mType = in.readString();
        this.mCampaignId = in.readInt();


    }
}
