package app.chatroom

// The names ChatRoomObserver gives the chat-room listeners of this package
typealias MessageInputWatcher = TypingTextWatcher
typealias MessageFocusListener = InputFocusListener
typealias MessagesDataObserver = AutoScrollObserver
typealias ChatRoomLongClickListener = OptionsLongClickListener
typealias RoomSocketListener = SocketStateListener
typealias SwitchTherapistListener = ChangeTherapistDialogListener
typealias ChatRoomStep = RoomFragmentInvoker
typealias Status = app.resource.ResourceStatus
