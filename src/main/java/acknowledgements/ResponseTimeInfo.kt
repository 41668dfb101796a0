package acknowledgements

/** The room's read marks, which the chat footer shows under the client's messages. */
typealias ResponseTimeInfo = app.room.ack.RoomAcks
