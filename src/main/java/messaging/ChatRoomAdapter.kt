package messaging

// The chat room's message list adapter
typealias ChatRoomAdapter = app.chat.MessageAdapter
