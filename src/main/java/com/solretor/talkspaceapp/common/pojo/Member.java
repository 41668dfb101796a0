/*
 * Chat member model that Gson reads from JSON (avatar image, display name, membership type, user
 * id, user type) and that can be passed as a Parcelable. writeToParcel and the Parcel constructor
 * move the five strings in one fixed order, and CREATOR rebuilds a Member from a Parcel.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Member implements Parcelable {
  @SerializedName("avatar_image") private String mAvatarImage;
  @SerializedName("display_name") private String mDisplayName;
  @SerializedName("membership_type") private String mMembershipType;
  @SerializedName("userID") private String mUserId;
  @SerializedName("user_type") private String mUserType;

  public String getmAvatarImage() {
    return mAvatarImage;
  }

  public String getmDisplayName() {
    return mDisplayName;
  }

  public String getmMembershipType() {
    return mMembershipType;
  }

  public String getmUserId() {
    return mUserId;
  }

  public String getmUserType() {
    return mUserType;
  }

  @Override public int describeContents() {
    return 0;
  }

  public void setmAvatarImage(String mAvatarImage) {
    this.mAvatarImage = mAvatarImage;
  }

  public void setmDisplayName(String mDisplayName) {
    this.mDisplayName = mDisplayName;
  }

  public void setmMembershipType(String mMembershipType) {
    this.mMembershipType = mMembershipType;
  }

  public void setmUserId(String mUserId) {
    this.mUserId = mUserId;
  }

  public void setmUserType(String mUserType) {
    this.mUserType = mUserType;
  }

  /**
   * Order is membershipType, displayName, userId, avatarImage, userType. All are strings, so a new
   * field must go in at the same position here and in the Parcel constructor, or values shift
   * silently.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mMembershipType);
    dest.writeString(this.mDisplayName);
    dest.writeString(this.mUserId);
    dest.writeString(this.mAvatarImage);
    dest.writeString(this.mUserType);
  }

  /**
   * This is the only constructor, so Gson creates Members without running any constructor, and any
   * field whose key is missing stays null.
   */
  public Member(Parcel in) {
    this.mMembershipType = in.readString();
    this.mDisplayName = in.readString();
    this.mUserId = in.readString();
    this.mAvatarImage = in.readString();
    this.mUserType = in.readString();
  }

  /**
   * Android finds this field by name when unparceling Members, including those inside typed lists
   * or bundles, so it must stay public static final CREATOR.
   */
  public static final Creator<Member> CREATOR = new Creator<Member>() {
    @Override public Member createFromParcel(Parcel source) {
      return new Member(source);
    }

    @Override public Member[] newArray(int size) {
      return new Member[size];
    }
  };
}
