package sharing

/** The screen that shows and sends a room's sharing preference. */
interface SharingView {
    fun showError(errorCode: Int)
    fun showSharingStatus(sharingStatus: SharingRoomStatusResponse)
    fun closeScreen()
    fun refreshStatus()

    fun showStatus(sharingStatus: SharingRoomStatusResponse) = showSharingStatus(sharingStatus)
    fun showErrorCode(errorCode: Int) = showError(errorCode)
}
