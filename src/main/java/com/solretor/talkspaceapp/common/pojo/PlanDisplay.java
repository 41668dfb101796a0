/*
 * Holds how a plan is presented to the user: payment text, button and featured labels, price
 * entries, coupon state and channels. Gson fills it from JSON through the SerializedName keys, and
 * it is passed between Android components as a Parcelable. Only getters are exposed, and no method
 * changes the fields after creation. writeToParcel and the Parcel constructor must agree on field
 * order exactly, because a parcel carries no field names and each read takes the next value in
 * sequence.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanDisplay implements Parcelable {
    @SerializedName("display_payment_detail")
    private String displayPaymentDetail;

    @SerializedName("display_payment_total")
    private String displayPaymentTotal;

    @SerializedName("display_payment_total_detail")
    private String displayPaymentTotalDetail;

    @SerializedName("display_payment_total_prefix")
    private String displayPaymentTotalPrefix;

    @SerializedName("coupon_applied")
    private String mCouponApplied;

    @SerializedName("display_payment_item_description")
    private String mDisplayItemPaymentDescription;

    @SerializedName("action_button_text")
    private String mActionButtonText;

    @SerializedName("featured_text")
    private String mFeaturedText;

    @SerializedName("product_type")
    private int mProductType;

    /**
     * Each element is a map of string keys to string values, kept as Gson builds it; the class
     * itself does not interpret the keys.
     */
    @SerializedName("display_price")
    private List<Map<String, String>> mDisplayPrice;

    @SerializedName("allow_coupons")
    private boolean mAllowCoupons;

    @SerializedName("display_payment_title")
    private String mDisplayPaymentTitle;

    @SerializedName("display_name")
    private String mDisplayName;

    @SerializedName("coupon_applied_display_info")
    private String mCouponAppliedInfo;

    @SerializedName("display_term")
    private String mDisplayTerm;

    @SerializedName("display_description")
    private String mDisplayDescription;

    @SerializedName("display_payment_subtitle")
    private String mDisplayPaymentSubtitle;

    @SerializedName("channel")
    private List<String> channel;


    public String getActionButtonText() {
        return mActionButtonText;
    }

    public String getCouponApplied() {
        return mCouponApplied;
    }

    public String getCouponAppliedInfo() {
        return mCouponAppliedInfo;
    }

    public String getDisplayDescription() {
        return mDisplayDescription;
    }

    public String getDisplayItemPaymentDescription() {
        return mDisplayItemPaymentDescription;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDisplayPaymentSubtitle() {
        return mDisplayPaymentSubtitle;
    }

    public String getDisplayPaymentTitle() {
        return mDisplayPaymentTitle;
    }

    public List<Map<String, String>> getDisplayPrice() {
        return mDisplayPrice;
    }

    public String getDisplayTerm() {
        return mDisplayTerm;
    }

    public String getFeaturedText() {
        return mFeaturedText;
    }

    public int getProductType() {
        return mProductType;
    }

    /**
     * Returns whether coupons may be used with this plan, taken from allow_coupons; it stays false
     * when the key is absent from the JSON.
     */
    public boolean ismAllowCoupons() {
        return mAllowCoupons;
    }

    public List<String> getChannel() {
        return channel;
    }

    /**
     * Gson can use this no-argument constructor when it builds instances from JSON; fields absent
     * from the JSON keep their defaults of null, 0 or false.
     */
    public PlanDisplay() {
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray lets the platform allocate
     * correctly typed arrays when it reads parcelled arrays.
     */
    public static final Creator<PlanDisplay> CREATOR = new Creator() {
        public PlanDisplay createFromParcel(Parcel in) {
            return new PlanDisplay(in);
        }

        public PlanDisplay[] newArray(int size) {
            return new PlanDisplay[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one by one. Adding or
     * moving a field here needs the same change there, or every later value shifts into the wrong
     * field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCouponApplied);
        dest.writeString(this.mDisplayItemPaymentDescription);
        dest.writeString(this.mFeaturedText);
        dest.writeString(this.mActionButtonText);
        dest.writeInt(this.mProductType);
        dest.writeList(this.mDisplayPrice);
        // The flag is written as a byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte back as true.
        dest.writeByte((byte) (this.mAllowCoupons ? 1 : 0));
        dest.writeString(this.mDisplayPaymentTitle);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mCouponAppliedInfo);
        dest.writeString(this.mDisplayTerm);
        dest.writeString(this.mDisplayDescription);
        dest.writeString(this.mDisplayPaymentSubtitle);
        dest.writeList(this.channel);

    }

    public PlanDisplay(Parcel in) {
        this.mCouponApplied = in.readString();
        this.mDisplayItemPaymentDescription = in.readString();
        this.mFeaturedText = in.readString();
        this.mActionButtonText = in.readString();
        this.mProductType = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first; the class
        // loader is what lets the list's values be resolved.
        this.mDisplayPrice = new ArrayList<>();
        in.readList(this.mDisplayPrice, PlanDisplay.class.getClassLoader());
        this.mAllowCoupons = in.readByte() != 0;
        this.mDisplayPaymentTitle = in.readString();
        this.mDisplayName = in.readString();
        this.mCouponAppliedInfo = in.readString();
        this.mDisplayTerm = in.readString();
        this.mDisplayDescription = in.readString();
        this.mDisplayPaymentSubtitle = in.readString();
        // As with the price list, a new list receives the channel strings, which are the last
        // values in the parcel.
        this.channel = new ArrayList<>();
        in.readList(this.channel, PlanDisplay.class.getClassLoader());


    }
}
