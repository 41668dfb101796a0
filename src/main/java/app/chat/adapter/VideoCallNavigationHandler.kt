/*
 * Answers a chat room deeplink path for one of three live-session holders, chosen by the public
 * constructor that built the handler. matches passes the holder's message and view to
 * openVideoCall, which accepts only the path "videoCall", stops with a toast on an expired token
 * or no network, and only then runs the per-holder lambda that navigates to a join bottom sheet.
 * The action code set by each constructor decides which cast is made on owner, so the code and the
 * holder type always agree.
 */
package app.chat.adapter

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.MessageContentObject
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import app.live.listeners.JoinLiveAudioOrVideoBottomSheetArgs
import app.network.NetworkUtils
import androidx.navigation.findNavController
import app.util.navigateSafely
import app.util.parseDate
import app.util.showToast

class VideoCallNavigationHandler private constructor(
    val action: Int,
    val owner: Any
) : ChatRoomFragment.DeeplinkMatcher {

    /**
     * Each public constructor fixes the action code to its holder type: 0 for
     * LiveSessionMessageHolder, 1 for SessionJoinViewHolder, 2 for LiveSessionViewHolder.
     */
    constructor(owner: LiveSessionMessageHolder) : this(0, owner)
    constructor(owner: SessionJoinViewHolder) : this(1, owner)
    constructor(owner: LiveSessionViewHolder) : this(2, owner)

    override fun matches(path: String, fragment: ChatRoomFragment): Boolean {
        return when (action) {
            0 -> {
                val holder = owner as LiveSessionMessageHolder
                openVideoCall(holder.message, holder.itemView, path) { navController, messageContent ->
                    val roomId: Int = messageContent.roomIdLong?.toInt() ?: 0
                    val arguments = hashMapOf<String, Any>(
                        "roomId" to roomId,
                        "videoCallId" to messageContent.videoCallId,
                        "modality" to (messageContent.modality ?: "video")
                    )
                    navController.navigateSafely(
                        R.id.action_chatRoomFragment_to_joinLiveAudioOrVideoBottomSheet,
                        JoinLiveAudioOrVideoBottomSheetArgs(arguments).toBundle()
                    )
                }
            }
            1 -> {
                val holder = owner as SessionJoinViewHolder
                openVideoCall(holder.message, holder.itemView, path) { navController, messageContent ->
                    // the group id is used as the room id here
                    val roomId: Int = holder.message?.groupIdString?.toInt() ?: 0
                    val videoCallId: Int = messageContent.videoCallId
                    // Opens the live chat sheet with success always true, and "The provider" in
                    // place of a missing therapist first name.
                    navController.navigate(
                        R.id.action_chatRoomFragment_to_joinLiveChatBottomSheet, bundleOf(
                            "roomId" to roomId,
                            "videoCallId" to videoCallId,
                            "success" to true,
                            "therapistFirstName" to (messageContent.therapistFirstName
                                ?: "The provider")
                        ), null, null
                    )
                }
            }
            else -> {
                val holder = owner as LiveSessionViewHolder
                openVideoCall(holder.message, holder.itemView, path) { navController, messageContent ->
                    val roomId: Int = messageContent.roomIdLong?.toInt() ?: 0
                    val arguments = hashMapOf<String, Any>(
                        "roomId" to roomId,
                        "videoCallId" to messageContent.videoCallId
                    )
                    navController.navigateSafely(
                        R.id.action_chatRoomFragment_to_joinLiveAudioOrVideoBottomSheet,
                        JoinLiveAudioOrVideoBottomSheetArgs(arguments).toBundle()
                    )
                }
            }
        }
    }

    // Returns false when the destination is not handled; otherwise shows an error or navigates.
    private fun openVideoCall(
        message: ChatRoomMessage?,
        itemView: View,
        path: String,
        navigate: (NavController, MessageContentObject) -> Unit
    ): Boolean {
        // The content check comes before the path check, so a holder with no bound message never
        // claims any path.
        val messageContent: MessageContentObject = message?.messageContentObject ?: return false
        if (path != "videoCall") return false

        // A missing expiry counts as 0 and so as expired; unlike JoinViewHolder, an expiry equal
        // to now also counts as expired, e.g. expiry 1000 ms and now 1000 ms gives expired.
        val isExpired =
            (messageContent.tokenExpiresAt?.parseDate()?.time ?: 0L) <= System.currentTimeMillis()
        if (isExpired) {
            "The live video session has expired".showToast()
            return true
        }

        // The network is checked only after expiry, so an expired session shows the expiry toast
        // even when offline.
        if (!NetworkUtils.isNetworkAvailable(itemView.context)) {
            "Please check your internet connection and try again".showToast()
            return true
        }

        // The NavController is found from the item view, so the view must sit inside a navigation
        // host when the path is handled.
        navigate(itemView.findNavController(), messageContent)
        return true
    }


}
