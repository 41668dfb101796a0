/*
 * Each room is one row keyed by roomId. Text columns start as empty strings, numbers start at 0
 * and flags at false, so a freshly built item has no null text except lastTherapistChange. The
 * setters cover only text fields, and passing null to one of them replaces the empty default with
 * null.
 */
package com.solretor.talkspaceapp.dashboard.main.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One room as cached in the Room table chatRoomItemTable: the therapist shown for it, its last
 * message and its state. ChatRoomDao reads and writes it.
 */
@Entity(tableName = "chatRoomItemTable")
public final class ChatRoomItem {
  /**
   * As a primitive long with no autoGenerate, roomId defaults to 0 and is not assigned by Room, so
   * it must be set before the item is written.
   */
  @PrimaryKey
  public long roomId;

  public String therapistTitle = "";

  public String therapistFirstName = "";

  public String therapistLastName = "";

  public String therapistLicenses = "";

  public String therapistType = "";

  public String therapistImageURL = "";

  public String therapistAvailability = "";

  public long lastMessageID;

  public String lastMessagePreviewText = "";

  public int lastMessageType;

  public String lastMessageCreatedAt = "";

  public String roomType = "";

  public long lastMessageUserId;

  public boolean isRead;

  public boolean isCouplesRoom;

  public String roomTitle = "";

  public String clientsJsonString = "";

  /**
   * This is the only text field without an empty default, so it stays null until it is assigned.
   */
  public String lastTherapistChange;

  public String expirationDate = "";

  public int primaryClientUserID;

  public int therapistID;

  /**
   * Because this is a boxed Boolean, it has three states: true, false, or null when never set. The
   * primitive isRead and isCouplesRoom cannot be null.
   */
  public Boolean isEap;

  public int roomStatus;

  public void setTherapistTitle(String therapistTitle) {
    this.therapistTitle = therapistTitle;
  }

  public void setTherapistFirstName(String therapistFirstName) {
    this.therapistFirstName = therapistFirstName;
  }

  public void setTherapistLastName(String therapistLastName) {
    this.therapistLastName = therapistLastName;
  }

  public void setTherapistLicenses(String therapistLicenses) {
    this.therapistLicenses = therapistLicenses;
  }

  public void setTherapistType(String therapistType) {
    this.therapistType = therapistType;
  }

  public void setTherapistImageURL(String therapistImageURL) {
    this.therapistImageURL = therapistImageURL;
  }

  public void setTherapistAvailability(String therapistAvailability) {
    this.therapistAvailability = therapistAvailability;
  }

  public void setLastMessagePreviewText(String lastMessagePreviewText) {
    this.lastMessagePreviewText = lastMessagePreviewText;
  }

  public void setLastMessageCreatedAt(String lastMessageCreatedAt) {
    this.lastMessageCreatedAt = lastMessageCreatedAt;
  }

  public void setRoomType(String roomType) {
    this.roomType = roomType;
  }

  public void setRoomTitle(String roomTitle) {
    this.roomTitle = roomTitle;
  }

  public void setClientsJsonString(String clientsJsonString) {
    this.clientsJsonString = clientsJsonString;
  }

  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }
}
