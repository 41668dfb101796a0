/*
 * Offer with an int id, a string-to-string display map and a list of Plans, filled by Gson and
 * carried through a Parcel. writeToParcel and the Parcel constructor handle these three fields in
 * the same order: id, map, list.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Offer implements Parcelable {

  @SerializedName("id") private int mId;
  @SerializedName("offer_display") private Map<String, String> mOfferDisplay;
  @SerializedName("plans") private List<Plan> mPlans;

  public Offer() {
  }

  public int getId() {
    return mId;
  }

  public Map<String, String> getOfferDisplay() {
    return mOfferDisplay;
  }

  public List<Plan> getPlans() {
    return mPlans;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mId);
    dest.writeMap(this.mOfferDisplay);
    dest.writeList(this.mPlans);
  }

  public Offer(Parcel in) {
    this.mId = in.readInt();
    this.mOfferDisplay = new HashMap<String, String>();
    // readMap adds entries into the map it is given, so a fresh HashMap is created first. The
    // class loader lets the platform resolve any non-framework value types.
    in.readMap(this.mOfferDisplay, Offer.class.getClassLoader());
    this.mPlans = new ArrayList<Plan>();
    // writeList wrote each Plan as a Parcelable, so readList needs a class loader that can find
    // Plan and its CREATOR.
    in.readList(this.mPlans, Offer.class.getClassLoader());
  }

  public static final Creator<Offer> CREATOR = new Creator<Offer>() {
    @Override public Offer createFromParcel(Parcel source) {
      return new Offer(source);
    }

    @Override public Offer[] newArray(int size) {
      return new Offer[size];
    }
  };
}
