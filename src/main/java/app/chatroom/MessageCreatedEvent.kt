package app.chatroom

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/** A message written here was stored locally and is about to be sent */
class MessageCreatedEvent(val message: ChatRoomMessage)
