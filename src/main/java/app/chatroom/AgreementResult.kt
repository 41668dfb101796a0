package app.chatroom

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

/** Outcome of sending or receiving a room agreement message */
sealed class AgreementResult

class AgreementReceived(val message: ChatRoomMessage) : AgreementResult()

class AgreementSent(val message: ChatRoomMessage) : AgreementResult()

class AgreementUpdated(val message: ChatRoomMessage) : AgreementResult()

class AgreementError(val alert: Alert) : AgreementResult() {
    /** The alert shown for the failure */
    class Alert(val title: String?, val message: String?)
}
