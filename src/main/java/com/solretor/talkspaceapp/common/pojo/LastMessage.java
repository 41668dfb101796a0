/*
 * One message's fields held as public strings that Gson fills from JSON keys such as content,
 * date, sender and userID. LastMessage$$Parcelable reads and writes these fields directly and
 * builds instances with the no-arg constructor.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class LastMessage {

  @SerializedName("content")
  public String mContent;

  @SerializedName("date")
  public String mDate;

  @SerializedName("message_type")
  public String mMessageType;

  @SerializedName("sender")
  public String mSender;

  @SerializedName("user_type")
  public String mUserType;

  @SerializedName("userID")
  public String mUserId;

  @SerializedName("userRoomSurveyId")
  public String mUserRoomSurvey;

  /**
   * Kept so that LastMessage$$Parcelable can create an empty instance before setting its fields.
   */
  public LastMessage(){
  }

  public String getContent() {
    return mContent;
  }

  public String getDate() {
    return mDate;
  }

  public String getMessageType() {
    return mMessageType;
  }

  public String getSender() {
    return mSender;
  }

  public String getUserId() {
    return mUserId;
  }

  public String getUserRoomSurvey() {
    return mUserRoomSurvey;
  }

  public String getUserType() {
    return mUserType;
  }

  public void setContent(String content) {
    this.mContent = content;
  }

  public void setDate(String date) {
    this.mDate = date;
  }

  public void setMessageType(String messageType) {
    this.mMessageType = messageType;
  }

  public void setSender(String sender) {
    this.mSender = sender;
  }

  public void setUserId(String userId) {
    this.mUserId = userId;
  }

  public void setUserRoomSurvey(String userRoomSurvey) {
    this.mUserRoomSurvey = userRoomSurvey;
  }

  public void setUserType(String userType) {
    this.mUserType = userType;
  }

  /**
   * Reads in the order sender, content, userId, date, messageType, userType, userRoomSurvey. This
   * differs from LastMessage$$Parcelable's order, so it only fits a Parcel written in this same
   * sequence.
   */
  @SuppressWarnings("unused")
  public LastMessage(Parcel in) {
    this.mSender = in.readString();
    this.mContent = in.readString();
    this.mUserId = in.readString();
    this.mDate = in.readString();
    this.mMessageType = in.readString();
    this.mUserType = in.readString();
    this.mUserRoomSurvey = in.readString();
  }
}
