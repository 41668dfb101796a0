package messaging

import app.chat.TemporaryMessageRoomDb

// A room's kept unsent text
typealias Draft = TemporaryMessageRoomDb

val TemporaryMessageRoomDb.text: String get() = messageText
