/*
 * Common payload base: each instance carries app version, device type, token id, an
 * apnsCertificate value and a device token, which Gson writes under the @SerializedName keys. The
 * no-arg constructor fills these fields with defaults and the setters replace them. writeToParcel
 * and the Parcel constructor carry the same five fields across a Parcel, and toString gives the
 * JSON form.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solretor.talkspaceapp.SolreTorApplication;

import app.network2.NetworkClients;

import app.util.AppConstants;

@Instrumented
public class BasePojo implements Parcelable {

  @SerializedName("appVersion") private String mAppVersion;
  /**
   * Final, so it is set only in the constructors and no setter or subclass can change it later.
   */
  @SerializedName("deviceType") private final String mDeviceType;
  @SerializedName("tokenId") private String mTokenId;
  @SerializedName("apnsCertificate") private String mApnsCertificate;
  @SerializedName("deviceToken") private String mDeviceToken;

  public BasePojo() {
    mDeviceType = "android";
    // Reads the version from the application singleton, so SolreTorApplication.instance must
    // already be set before any BasePojo or subclass is built.
    mAppVersion = SolreTorApplication.instance.getVersionName();
    mTokenId = "";
    mApnsCertificate = "1";
    mDeviceToken = AppConstants.defaultValue;
  }

  public String getApnsCertificate() {
    return mApnsCertificate;
  }

  public String getAppVersion() {
    return mAppVersion;
  }

  public String getDeviceToken() {
    return mDeviceToken;
  }

  public String getDeviceType() {
    return mDeviceType;
  }

  public String getTokenId() {
    return mTokenId;
  }

  public void setApnsCertificate(String apnsCertificate) {
    mApnsCertificate = apnsCertificate;
  }

  public void setAppVersion(String appVersion) {
    mAppVersion = appVersion;
  }

  public void setDeviceToken(String deviceToken) {
    mDeviceToken = deviceToken;
  }

  public void setTokenId(String tokenId) {
    mTokenId = tokenId;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Only these five fields go into the parcel. The Parcel constructor must read them in this same
   * order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mDeviceType);
    dest.writeString(this.mDeviceToken);
    dest.writeString(this.mApnsCertificate);
    dest.writeString(this.mTokenId);
    dest.writeString(this.mAppVersion);
  }

  @Override public String toString() {
    // Gson serializes the runtime class, so subclass fields such as those of OfferResult appear in
    // the JSON alongside these five. The Gson instance comes from NetworkClients.createGson(false)
    // and passes through GsonInstrumentation.
    return GsonInstrumentation.toJson(NetworkClients.createGson(false), this);
  }

  /**
   * Reads the strings in the exact order writeToParcel wrote them. Because all five are strings, a
   * change in either order would swap values silently rather than fail.
   */
  public BasePojo(Parcel in) {
    this.mDeviceType = in.readString();
    this.mDeviceToken = in.readString();
    this.mApnsCertificate = in.readString();
    this.mTokenId = in.readString();
    this.mAppVersion = in.readString();
  }
}
