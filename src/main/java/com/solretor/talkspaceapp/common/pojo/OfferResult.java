/*
 * BasePojo subclass that adds a coupon code, offer and plan ids, a list of availability maps and a
 * list of Offers, all keyed for Gson. Its own writeToParcel and Parcel constructor carry only the
 * coupon code, the availability list and the offers, in that order. Its JSON from toString also
 * includes the BasePojo fields.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfferResult extends BasePojo {

  @SerializedName("couponCode") private final String mCouponCode;
  @SerializedName("offer_id") private int mOfferId;
  @SerializedName("plan_id") private int mPlanId;
  @SerializedName("offerAvailability") private List<Map<String, String>> mOfferAvailability;
  @SerializedName("offers") private ArrayList<Offer> mOffers;

  /**
   * The implicit super() runs BasePojo's no-arg constructor, so the device type, app version and
   * other base fields take their defaults here.
   */
  public OfferResult(int offerId, int planId, String couponCode) {
    mCouponCode = couponCode;
    mOfferId = offerId;
  }

  public String getCouponCode() {
    return mCouponCode;
  }

  public List<Map<String, String>> getOfferAvailability() {
    return mOfferAvailability;
  }

  public ArrayList<Offer> getOffers() {
    return mOffers;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Does not call super.writeToParcel, so no BasePojo field is in this parcel. The Parcel
   * constructor reads exactly these three values back.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mCouponCode);
    dest.writeList(this.mOfferAvailability);
    dest.writeList(this.mOffers);
  }

  /**
   * Implicitly runs BasePojo(), not BasePojo(Parcel), so base fields come from current defaults
   * rather than the parcel, and mOfferId and mPlanId stay 0.
   */
  public OfferResult(Parcel in) {
    this.mCouponCode = in.readString();
    this.mOfferAvailability = new ArrayList<Map<String, String>>();
    in.readList(this.mOfferAvailability, OfferResult.class.getClassLoader());
    this.mOffers = new ArrayList<Offer>();
    in.readList(this.mOffers, OfferResult.class.getClassLoader());
  }

  public static final Creator<OfferResult> CREATOR = new Creator<OfferResult>() {
    @Override public OfferResult createFromParcel(Parcel source) {
      return new OfferResult(source);
    }

    @Override public OfferResult[] newArray(int size) {
      return new OfferResult[size];
    }
  };
}
