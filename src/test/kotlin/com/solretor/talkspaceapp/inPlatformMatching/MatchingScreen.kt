package com.solretor.talkspaceapp.inPlatformMatching

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.dashboard.chatRoom.position
import com.solretor.talkspaceapp.dashboard.chatRoom.row
import com.solretor.talkspaceapp.inPlatformMatching.activities.ChooseTherapistActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock moving on, until [condition] holds, for at most thirty seconds. */
fun settle(what: String, condition: () -> Boolean) {
    repeat(600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The screen the app started last, once it has started one of [type], created and shown. */
fun <T : Activity> started(type: Class<T>): T {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: android.content.Intent? = null
    settle("${type.simpleName} to start") {
        intent = app.nextStartedActivity ?: intent
        intent?.component?.className == type.name
    }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * Logs in, the room's therapist offers matches of [names], and the client taps "Choose your
 * therapist" on that chat message: the overlay loads the match and opens the therapist cards.
 */
fun openMatches(server: BackendRule, vararg names: String): Matches {
    server.backend.offerMatches(server.seed.roomId, *names)
    val chat = enterRoom(server)
    settle("the matching message") { chat.position("matches are ready") >= 0 }
    val button = chat.row("matches are ready").findViewById<TextView>(R.id.in_plat_matching_button)
    assertEquals("Choose your therapist", button.text.toString())
    button.performClick()
    started(InPlatformMatchingOverlayActivity::class.java)
    return Matches(chat, started(ChooseTherapistActivity::class.java))
}

/** The chat room the matches were opened from, and the therapist cards. */
class Matches(val chat: ChatRoomFragment, val cards: ChooseTherapistActivity)

/** The card at [position], laid out in the card list. */
fun ChooseTherapistActivity.card(position: Int): View {
    val list: RecyclerView = therapistList
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The name shown on each therapist card, in order. */
fun ChooseTherapistActivity.cardNames(): List<String> =
    (0 until therapists.size).map { card(it).findViewById<TextView>(R.id.ipm_therapist_name_tv).text.toString().trim() }

/**
 * Starts the overlay as the chat message (action 300), the profile's choose button
 * (301) or the last card (304) starts it, for the seeded room.
 */
fun overlay(server: BackendRule, action: Int, matchId: Int, selected: Int = 0): InPlatformMatchingOverlayActivity {
    val intent = android.content.Intent(RuntimeEnvironment.getApplication(), InPlatformMatchingOverlayActivity::class.java)
        .putExtra("action", action).putExtra("match_id", matchId).putExtra("room_id", server.seed.roomId)
        .putExtra("current_therapist_id", server.seed.therapistId).putExtra("therapist_name", "Dana Reyes")
        .putExtra("selected_therapist_id", selected).putExtra("therapist_list_size", 2)
    return Robolectric.buildActivity(InPlatformMatchingOverlayActivity::class.java, intent).setup().get()
}

/** Waits for the overlay's result screen titled [title]. */
fun InPlatformMatchingOverlayActivity.shows(title: String) =
    settle(title) { titleView.text.toString() == title && titleView.visibility == View.VISIBLE }
