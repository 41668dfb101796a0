/*
 * Adapts four kinds of target to Play services, activity-result and chat-room callback interfaces
 * through one class. Each public constructor wraps its target with a fixed src code. Every
 * callback casts target to the type it expects, so a call on a delegate built for another target
 * throws ClassCastException. Task completion stores a token, refused permissions close the sheet,
 * and the fragment-manager action shows a bottom sheet for the current room.
 */
package app.delegate

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.chat.ChatRoomSubscriber
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet
import app.messaging.DbEmptyEvent
import app.deeplink.StringPref
import app.sla.SlaReadyBottomSheet
import app.util.getString3 as getString
import app.util.log
import app.util.showToast

/**
 * Callback adapter that forwards each interface call to the [target] given at construction.
 * Where one method serves several targets, [src] selects which behaviour applies.
 */
class SwitchingDelegate private constructor(val src: Int, val target: Any) :
    OnCompleteListener<Any?>, ChatRoomFragment.FragmentManagerAction, ActivityResultCallback<Map<String, Boolean>> {

    constructor(target: ChatRoomSubscriber) : this(25, target)
    constructor(target: ChatRoomFragment.ChatRoomFragmentListener) : this(26, target)
    constructor(target: StringPref) : this(27, target)
    constructor(target: JoinLiveAudioOrVideoBottomSheet) : this(28, target)

    /**
     * Reports only whether the list is empty, so a list of any length other than zero yields
     * DbEmptyEvent(false).
     */
    fun onDbEmptyEvent(value: Any?) {
        (target as ChatRoomSubscriber).onDbEmptyEvent(DbEmptyEvent((value as List<*>).isEmpty()))
    }

    override fun onComplete(task: Task<Any?>) {
        // The StringPref token callback. Any other target type fails the cast.
        target as StringPref
        if (!task.isSuccessful()) {
            "getInstanceId failed".log(throwable = task.getException())
        } else {
            // A successful task with a null result stores an empty string rather than skipping the
            // write.
            val result = task.getResult() as String? ?: ""
            "onComplete: token received".log()
            target.set(result)
        }
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        target as JoinLiveAudioOrVideoBottomSheet
        // all returns true for an empty map, so an empty result neither shows the toast nor pops
        // the back stack.
        val allPermissionsGranted = result.all { it.value }
        if (!allPermissionsGranted) {
            R.string.lv2_We_cant_start_the_video_call_without_the_right_permissions.getString().showToast()
            target.findNavController().popBackStack()
        }
    }

    override fun run(fm: FragmentManager) {
        val fragment = (target as ChatRoomFragment.ChatRoomFragmentListener).fragment

        val roomId = fragment.roomInfo.roomId.toString()
        val therapistName = fragment.therapistName

        // The sheet receives the room id and therapist name through its arguments bundle under
        // these two keys.
        SlaReadyBottomSheet().apply {
            arguments = Bundle().apply {
                putString("roomId", roomId)
                putString("therapist_name", therapistName)
            }
        }.show(fm, "SlaReadyBottomSheet")

        // Redraws the adapter's last row after the sheet is shown.
        fragment.roomAdapter.notifyItemChanged(fragment.roomAdapter.itemCount - 1)
    }
}

/** The room's therapist by full name, as the dashboard passes it to the chat room. */
private val ChatRoomFragment.therapistName: String get() = roomInfo.therapistFullName
