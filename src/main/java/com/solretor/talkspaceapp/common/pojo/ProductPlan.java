/*
 * Describes a purchasable plan: its id, product entries, access unit and amount, renewal value and
 * cycle, and a display string. Gson fills it from JSON, and it is passed between components as a
 * Parcelable. The class only exposes getters. writeToParcel and the Parcel constructor must list
 * the fields in the same order, since a parcel is read back strictly in sequence.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductPlan implements Parcelable {
    @SerializedName("product")
    private List<Map<String, String>> mProduct;

    @SerializedName("id")
    private int mId;

    @SerializedName("access_unit")
    private String mAccessUnit;

    @SerializedName("access_amount")
    private int mAccessAmount;

    @SerializedName("plan_product_display")
    private String mPlanProductDisplay;

    @SerializedName("access_renew_value")
    private int mAccessRenewValue;

    @SerializedName("access_renew_cycle")
    private String mAccessRenewCycle;

    /**
     * Gson can use this constructor to create instances from JSON; fields missing from the JSON
     * stay null or 0.
     */
    public ProductPlan() {
    }

    public int getAccessAmount() {
        return mAccessAmount;
    }

    public String getAccessRenewCycle() {
        return mAccessRenewCycle;
    }

    public int getAccessRenewValue() {
        return mAccessRenewValue;
    }

    public String getAccessUnit() {
        return mAccessUnit;
    }

    public int getId() {
        return mId;
    }

    public String getPlanProductDisplay() {
        return mPlanProductDisplay;
    }

    public List<Map<String, String>> getProduct() {
        return mProduct;
    }

    public static final Creator<ProductPlan> CREATOR = new Creator() {
        public ProductPlan createFromParcel(Parcel in) {
            return new ProductPlan(in);
        }

        public ProductPlan[] newArray(int size) {
            return new ProductPlan[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The product list is written first and so must be read first; each later field follows the
     * exact order the Parcel constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mProduct);
        dest.writeInt(this.mId);
        dest.writeString(this.mAccessUnit);
        dest.writeInt(this.mAccessAmount);
        dest.writeString(this.mPlanProductDisplay);
        dest.writeInt(this.mAccessRenewValue);
        dest.writeString(this.mAccessRenewCycle);
    }

    public ProductPlan(Parcel in) {
        // readList fills an existing list, so an empty ArrayList is made before the product maps
        // are read into it.
        this.mProduct = new ArrayList<>();
        in.readList(this.mProduct, ProductPlan.class.getClassLoader());
        this.mId = in.readInt();
        this.mAccessUnit = in.readString();
        this.mAccessAmount = in.readInt();
        this.mPlanProductDisplay = in.readString();
        this.mAccessRenewValue = in.readInt();
        this.mAccessRenewCycle = in.readString();

    }
}
