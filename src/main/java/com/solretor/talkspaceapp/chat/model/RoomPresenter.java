/*
 * Chat room presenter contract: binds a ChatRoomView, registers and unregisters an event bus, and
 * handles message-list, new-message and message-error events.
 */
package com.solretor.talkspaceapp.chat.model;

import chat.ChatRoomView;

import app.events.MessageListEvent;
import app.events.MessagesErrorEvent;
import app.events.NewMessageEvent;

public interface RoomPresenter {

  void registerEventBus();

  void unRegisterEventBus();

  void setView(ChatRoomView view);

  void onMessagesRetreivedFromDb(MessageListEvent messageListEvent);

  void onNewMessageFromServer(NewMessageEvent newMessageEvent);

  void handleMessagesError(MessagesErrorEvent messagesErrorEvent);
}
