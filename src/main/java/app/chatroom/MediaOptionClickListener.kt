/*
 * Handles taps on the five rows of the media options sheet. The row index picks a restricted
 * action and a ChatRoomActionHandler code; the current chat room fragment's permission helper then
 * checks that action, and the sheet closes. When no chat room fragment is showing or it has no
 * permission helper, nothing is checked, but the sheet still closes.
 */
package app.chatroom

import android.view.View
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomViewHelper.RestrictedAction

class MediaOptionClickListener(
    private val owner: MediaOptionsBottomSheet,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Index to action: 0 is video recording with code 3, 1 is photo with 4, 2 is PDF with 1,
        // and 3 is photo or video sharing with 2; 4 and any other index record audio with code 0.
        when (index) {
            0 -> {
                // The fragment is looked up again on each tap through the sheet's getter.
                val chatRoomFragment = owner.chatRoomFragment
                chatRoomFragment?.permissionHelper?.checkRestrictedActionPermissions(
                    chatRoomFragment,
                    RestrictedAction.RecordVideo,
                    ChatRoomActionHandler(chatRoomFragment, 3),
                )
                owner.dismiss()
            }

            1 -> {
                val chatRoomFragment = owner.chatRoomFragment
                chatRoomFragment?.permissionHelper?.checkRestrictedActionPermissions(
                    chatRoomFragment,
                    RestrictedAction.TakePhoto,
                    ChatRoomActionHandler(chatRoomFragment, 4),
                )
                owner.dismiss()
            }

            2 -> {
                val chatRoomFragment = owner.chatRoomFragment
                chatRoomFragment?.permissionHelper?.checkRestrictedActionPermissions(
                    chatRoomFragment,
                    RestrictedAction.SharePdf,
                    ChatRoomActionHandler(chatRoomFragment, 1),
                )
                owner.dismiss()
            }

            3 -> {
                val chatRoomFragment = owner.chatRoomFragment
                chatRoomFragment?.permissionHelper?.checkRestrictedActionPermissions(
                    chatRoomFragment,
                    RestrictedAction.SharePhotoOrVideo,
                    ChatRoomActionHandler(chatRoomFragment, 2),
                )
                owner.dismiss()
            }

            else -> {
                val chatRoomFragment = owner.chatRoomFragment
                chatRoomFragment?.permissionHelper?.checkRestrictedActionPermissions(
                    chatRoomFragment,
                    RestrictedAction.RecordAudio,
                    ChatRoomActionHandler(chatRoomFragment, 0),
                )
                owner.dismiss()
            }
        }
    }
}
