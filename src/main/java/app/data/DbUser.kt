package app.data

/** The stored signed-in user (table registeredUser) as the debug panel and the chat name it. */
typealias DbUser = ChatRoomDataSource

typealias UserInfo = ChatRoomDataSource
