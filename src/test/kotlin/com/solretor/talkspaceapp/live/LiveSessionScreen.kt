package com.solretor.talkspaceapp.live

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.openRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment
import com.solretor.talkspaceapp.waitFor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets [seconds] pass on the wall clock and on the main looper, so timers fire and read the time that passed. */
fun tick(seconds: Int) = repeat(seconds) {
    Thread.sleep(1000)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** The dashboard's nav host the chat room sits in. */
val ChatRoomFragment.navHost: NavHostFragment get() = parentFragment as NavHostFragment

/** The screen or sheet of type [T] the nav host now shows, or null. */
inline fun <reified T : Fragment> NavHostFragment.shown(): T? =
    childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null && !it.isRemoving }

/** Taps the Join button of the session message holding [text]. */
fun ChatRoomFragment.tapJoin(text: String) {
    waitFor("the session message") { position(text) >= 0 }
    row(text).findViewById<View>(R.id.in_plat_matching_button).performClick()
}

/**
 * The therapist starts a live session of [modality] in the seeded room; the client, with camera and mic allowed,
 * opens the room and taps Join on its message. Returns the room and the call id once the join sheet shows the call.
 */
fun openJoinSheet(server: BackendRule, modality: String, grant: Boolean = true, before: (Int) -> Unit = {}): Pair<ChatRoomFragment, Int> {
    val call = server.backend.startLiveSession(server.seed.roomId, modality, 600)
    before(call)
    if (grant) shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(*JoinLiveAudioOrVideoBottomSheet.requiredPermissions.toTypedArray())
    val room = openRoom(server)
    room.tapJoin("session is starting")
    return room to call
}

/** Waits for the join sheet's call details, taps Join and waits until the call screen has joined the channel. */
fun joinCall(room: ChatRoomFragment): LiveVideoFragment {
    waitFor("the join sheet") { room.navHost.shown<JoinLiveAudioOrVideoBottomSheet>()?.elementsToShowGroup?.visibility == View.VISIBLE }
    room.navHost.shown<JoinLiveAudioOrVideoBottomSheet>()!!.joinLiveVideoButton.performClick()
    waitFor("the call screen") { room.navHost.shown<LiveVideoFragment>() != null }
    val call = room.navHost.shown<LiveVideoFragment>()!!
    waitFor("the call timer") { call.lvTimeCall.visibility == View.VISIBLE }
    return call
}
