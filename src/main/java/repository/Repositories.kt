package repository

// The chat room's names for the message store, the signed-in user's row and the one-shot list observer
typealias MessageRepository = app.data.ChatMessageRepository
typealias UserEntity = app.data.ChatRoomDataSource
typealias MessagesOnceObserver = app.data.ListObserver
