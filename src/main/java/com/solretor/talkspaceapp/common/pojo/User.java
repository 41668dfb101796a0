/*
 * Holds one legacy user row. Values are filled in through the setters, and only pseudonym, userId,
 * email, first name and last name can be read back through getters. Every text field, the id
 * included, is a String that stays null until set.
 */
package com.solretor.talkspaceapp.common.pojo;

/**
 * The signed-in user as the legacy SQLite user table (userTable) kept it. Only read while
 * SolretorRoomDatabase.MIGRATION_10_11 moves that row into the Room table registeredUser.
 */
public class User {
  private String tokenId;
  private String deviceToken;
  private String pseudonym;
  /**
   * The user id is kept as text, not as a number, so it is stored exactly as given.
   */
  private String userId;
  private String userType;
  private String email;
  private String firstName;
  private String lastName;
  private String avatarImage;
  private String registrationDate;
  private String lastNotificationPullDate;
  private String lastRoomSyncDate;
  /**
   * Because this is a primitive int, an id that was never set reads as 0 rather than null, and
   * code cannot tell it apart from a real id of 0.
   */
  private int privateTalkId;

  public void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public String getPseudonym() {
    return pseudonym;
  }

  public void setPseudonym(String pseudonym) {
    this.pseudonym = pseudonym;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setAvatarImage(String avatarImage) {
    this.avatarImage = avatarImage;
  }

  public void setRegistrationDate(String registrationDate) {
    this.registrationDate = registrationDate;
  }

  public void setLastNotificationPullDate(String lastNotificationPullDate) {
    this.lastNotificationPullDate = lastNotificationPullDate;
  }

  public void setLastRoomSyncDate(String lastRoomSyncDate) {
    this.lastRoomSyncDate = lastRoomSyncDate;
  }

  public void setPrivateTalkId(int privateTalkId) {
    this.privateTalkId = privateTalkId;
  }
}
