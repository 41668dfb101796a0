/*
 * Holds one ChatRoomMessage in a mutable data property as an AbstractContainer.
 */
package app.chatroom

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class ChatRoomMessageItem(var data: ChatRoomMessage) : AbstractContainer<ChatRoomMessage>()
