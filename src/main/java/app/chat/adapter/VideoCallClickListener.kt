/*
 * Handles taps on a live session message. It needs the network to be up, the message to be present
 * and its session token to be unexpired; then it navigates from the chat room to a join bottom
 * sheet with the room id and video call id. Otherwise it shows a toast. Type 0 and any unknown
 * type open the audio or video sheet through navigateSafely. Type 1 opens the live chat sheet with
 * a hand-built bundle that also carries the therapist's first name.
 */
package app.chat.adapter

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.network.NetworkUtils
import app.util.navigateSafely
import app.util.parseDate
import app.util.showToast
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.live.listeners.JoinLiveAudioOrVideoBottomSheetArgs

class VideoCallClickListener(
    private val chatRoomMessage: ChatRoomMessage?,
    private val type: Int
) : View.OnClickListener {

    companion object {
        private const val TYPE_VIDEO_VIEW = 0
        private const val TYPE_LIVE_CHAT = 1
    }

    override fun onClick(view: View) {
        when (type) {
            TYPE_VIDEO_VIEW -> {
                if (NetworkUtils.isNetworkAvailable(view.context) && chatRoomMessage != null) {
                    // A null tokenExpiresAt, or one that parseDate turns into null, becomes 0,
                    // which is never later than the current time, so the session counts as
                    // expired. A token expiring at exactly the current millisecond is expired too.
                    val tokenExpirationDate =
                        if (chatRoomMessage.messageContentObject
                                .tokenExpiresAt != null
                        ) {
                            chatRoomMessage.messageContentObject
                                .tokenExpiresAt
                                ?.parseDate()?.time ?: 0L
                        } else {
                            0L
                        }

                    if (tokenExpirationDate > System.currentTimeMillis()) {
                        val navController = view.findNavController()
                        // groupIdString must hold a decimal integer, since toInt throws
                        // NumberFormatException otherwise; "42" gives room 42.
                        val roomId = chatRoomMessage.groupIdString.toInt()
                        val videoCallId =
                            chatRoomMessage.messageContentObject.videoCallId

                        // The modality falls back to "video" when the message has none; the map
                        // goes out through JoinLiveAudioOrVideoBottomSheetArgs as a bundle.
                        val args = hashMapOf(
                            "roomId" to roomId,
                            "videoCallId" to videoCallId,
                            "modality" to (chatRoomMessage.messageContentObject.modality ?: "video")
                        )

                        navController.navigateSafely(
                            R.id.action_chatRoomFragment_to_joinLiveAudioOrVideoBottomSheet,
                            JoinLiveAudioOrVideoBottomSheetArgs(args).toBundle()
                        )
                    } else {
                        "The live session has expired".showToast()
                    }
                } else {
                    "Please check your internet connection and try again".showToast()
                }
            }
            TYPE_LIVE_CHAT -> {
                // Uses the same offline and expiry checks and toasts as type 0; only the target
                // sheet and its arguments differ.
                if (NetworkUtils.isNetworkAvailable(view.context) && chatRoomMessage != null) {
                    val tokenExpirationDate =
                        if (chatRoomMessage.messageContentObject
                                .tokenExpiresAt != null
                        ) {
                            chatRoomMessage.messageContentObject
                                .tokenExpiresAt
                                ?.parseDate()?.time ?: 0L
                        } else {
                            0L
                        }

                    if (tokenExpirationDate > System.currentTimeMillis()) {
                        val navController = view.findNavController()
                        val roomId = chatRoomMessage.groupIdString.toInt()
                        val videoCallId =
                            chatRoomMessage.messageContentObject.videoCallId

                        // A missing first name becomes "The provider" before the bundle is built.
                        val therapistFirstName =
                            chatRoomMessage.messageContentObject.therapistFirstName ?: "The provider"
                        val args = hashMapOf(
                            "roomId" to roomId,
                            "videoCallId" to videoCallId,
                            "therapistFirstName" to therapistFirstName
                        )
                        // This branch calls navigate directly and builds the bundle by hand. The
                        // casts require roomId and videoCallId to be non-null Ints. success is
                        // always put as false, because the map never holds that key. The two
                        // trailing nulls mean no navigation options and no extras.
                        navController.navigate(R.id.action_chatRoomFragment_to_joinLiveChatBottomSheet, run {
                            val argsBundle = Bundle()
                            if (args.containsKey("roomId")) {
                                argsBundle.putInt("roomId", args["roomId"] as Int)
                            }
                            if (args.containsKey("videoCallId")) {
                                argsBundle.putInt("videoCallId", args["videoCallId"] as Int)
                            }
                            if (args.containsKey("success")) {
                                argsBundle.putBoolean("success", args["success"] as Boolean)
                            } else {
                                argsBundle.putBoolean("success", false)
                            }
                            if (args.containsKey("therapistFirstName")) {
                                argsBundle.putString(
                                    "therapistFirstName",
                                    args["therapistFirstName"] as String
                                )
                            } else {
                                argsBundle.putString("therapistFirstName", "The Provider")
                            }
                            argsBundle
                        }, null, null)
                    } else {
                        "The live session has expired".showToast()
                    }
                } else {
                    "Please check your internet connection and try again".showToast()
                }
            }

            else -> {
                // Any type other than 0 and 1 takes the type-0 path but sends no modality and
                // shows a different expiry message.
                if (NetworkUtils.isNetworkAvailable(view.context) && chatRoomMessage != null) {
                    chatRoomMessage.messageContentObject.videoCallId
                    val tokenExpirationDate =
                        if (chatRoomMessage.messageContentObject
                                .tokenExpiresAt != null
                        ) {
                            chatRoomMessage.messageContentObject
                                .tokenExpiresAt
                                ?.parseDate()?.time ?: 0L
                        } else {
                            0L
                        }

                    if (tokenExpirationDate > System.currentTimeMillis()) {
                        val navController = view.findNavController()
                        val roomId = chatRoomMessage.groupIdString.toInt()
                        val videoCallId =
                            chatRoomMessage.messageContentObject.videoCallId

                        val args = hashMapOf(
                            "roomId" to roomId,
                            "videoCallId" to videoCallId
                        )
                        navController.navigateSafely(
                            R.id.action_chatRoomFragment_to_joinLiveAudioOrVideoBottomSheet,
                            JoinLiveAudioOrVideoBottomSheetArgs(args).toBundle(),
                        )
                    } else {
                        "The live video session has expired".showToast()
                    }
                } else {
                    "Please check your internet connection and try again".showToast()
                }
            }
        }
    }
}
