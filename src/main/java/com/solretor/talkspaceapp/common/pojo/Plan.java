/*
 * Billing plan model: price, billing cycle unit and value, auto-renew, trial days, an internal
 * name, two billing-provider plan ids, display data and product plans. Gson fills these fields,
 * and a Parcel carries them. writeToParcel and the Parcel constructor move all eleven fields in
 * one shared order that differs from the declaration order. Offer parcels lists of Plan, so both
 * methods must keep working even though the type is deprecated.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the type only. Code that uses it, such as Offer's list, compiles with deprecation warnings
 * but runs unchanged.
 */
@Deprecated
public class Plan implements Parcelable {

  /**
   * Kept as the int Gson reads from JSON, not converted to a boolean.
   */
  @SerializedName("billing_auto_renew") private int mBillingAutoRenew;
  /**
   * The price stays the string from JSON; nothing here parses it into a number.
   */
  @SerializedName("billing_charge_price_usd") private String mBillingChargePrice;
  @SerializedName("billing_cycle_unit") private String mBillingCycleUnit;
  @SerializedName("billing_cycle_value") private int mBillingCycleValue;
  @SerializedName("billing_recurly_plan_id") private String mBillingRecurlyPlanID;
  @SerializedName("billing_stripe_plan_id") private String mBillingStripePlanID;
  @SerializedName("free_trial_days") private int mFreeTrialDays;
  @SerializedName("internal_plan_name") private String mInternalPlanName;
  @SerializedName("plan_display") private PlanDisplay mPlanDisplay;
  @SerializedName("id") private int mPlanId;
  @SerializedName("products_plan") private List<ProductPlan> mProductsPlan;

  public Plan() {
  }

  public int getBillingAutoRenew() {
    return mBillingAutoRenew;
  }

  public String getBillingChargePrice() {
    return mBillingChargePrice;
  }

  public String getBillingCycleUnit() {
    return mBillingCycleUnit;
  }

  public int getBillingCycleValue() {
    return mBillingCycleValue;
  }

  public String getBillingRecurlyPlanID() {
    return mBillingRecurlyPlanID;
  }

  public String getBillingStripePlanID() {
    return mBillingStripePlanID;
  }

  public int getFreeTrialDays() {
    return mFreeTrialDays;
  }

  public String getInternalPlanName() {
    return mInternalPlanName;
  }

  public PlanDisplay getPlanDisplay() {
    return mPlanDisplay;
  }

  public int getPlanId() {
    return mPlanId;
  }

  public List<ProductPlan> getProductsPlan() {
    return mProductsPlan;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Write order: price, id, display, cycle value, internal name, recurly id, trial days, stripe
   * id, product plans, cycle unit, auto-renew. The constructor reads this exact sequence, and
   * swapping two writes of the same type would swap values with no error.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mBillingChargePrice);
    dest.writeInt(this.mPlanId);
    // writeValue records a type tag before the value, so a null mPlanDisplay is written and read
    // back as null.
    dest.writeValue(this.mPlanDisplay);
    dest.writeInt(this.mBillingCycleValue);
    dest.writeString(this.mInternalPlanName);
    dest.writeString(this.mBillingRecurlyPlanID);
    dest.writeInt(this.mFreeTrialDays);
    dest.writeString(this.mBillingStripePlanID);
    dest.writeList(this.mProductsPlan);
    dest.writeString(this.mBillingCycleUnit);
    dest.writeInt(this.mBillingAutoRenew);
  }

  public Plan(Parcel in) {
    this.mBillingChargePrice = in.readString();
    this.mPlanId = in.readInt();
    // readValue needs the class loader to rebuild the display object. The cast throws
    // ClassCastException if this slot holds a value of another type.
    this.mPlanDisplay = (PlanDisplay) in.readValue(Plan.class.getClassLoader());
    this.mBillingCycleValue = in.readInt();
    this.mInternalPlanName = in.readString();
    this.mBillingRecurlyPlanID = in.readString();
    this.mFreeTrialDays = in.readInt();
    this.mBillingStripePlanID = in.readString();
    this.mProductsPlan = new ArrayList<ProductPlan>();
    // The list is created before readList fills it, so mProductsPlan is never null after
    // unparceling.
    in.readList(this.mProductsPlan, Plan.class.getClassLoader());
    this.mBillingCycleUnit = in.readString();
    this.mBillingAutoRenew = in.readInt();
  }

  public static final Creator<Plan> CREATOR = new Creator<Plan>() {
    @Override public Plan createFromParcel(Parcel source) {
      return new Plan(source);
    }

    @Override public Plan[] newArray(int size) {
      return new Plan[size];
    }
  };
}
