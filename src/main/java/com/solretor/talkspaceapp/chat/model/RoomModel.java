/*
 * Chat room model contract: initial message load, pull start and stop, connectivity check.
 */
package com.solretor.talkspaceapp.chat.model;

public interface RoomModel {
  void getInitialMessages();

  void startPulling();

  void stopPulling();

  boolean isInternetAvailable();

}
