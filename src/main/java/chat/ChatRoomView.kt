package chat

/** The chat room screen as its presenter sees it. */
interface ChatRoomView
