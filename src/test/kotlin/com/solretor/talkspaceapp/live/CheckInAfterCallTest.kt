/*
 * Turns on the therapist_check_in remote config flag, opens a video session's join sheet, joins
 * the call and hangs up. It then checks that the check-in page and the rating sheet both follow.
 * The flag is set as a default and waited on, because setDefaultsAsync applies it asynchronously.
 */
package com.solretor.talkspaceapp.live

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import com.solretor.talkspaceapp.userPrompts.TherapistCheckInWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Leaving a video call that has run for more than four minutes opens the therapist check-in page. */
@RunWith(RobolectricTestRunner::class)
class CheckInAfterCallTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun opensTheCheckInAfterALongCall() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("therapist_check_in" to true))
        waitFor("the check-in flag") { FirebaseRemoteConfig.getInstance().getBoolean("therapist_check_in") }
        // The result destructures into the room fragment and the call id that the page URL must
        // end with.
        val (room, call) = openJoinSheet(server, "video") { server.backend.joinedLiveSession(it, server.seed.therapistId, 300) }
        joinCall(room).lvHangUp.performClick()

        val activity = room.requireActivity()
        waitFor("the check-in page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(TherapistCheckInWebViewActivity::class.java.name, page.component?.className)
        // No extra key is assumed: every extra is turned into a string, and the first one
        // containing "check-in" is taken as the URL.
        val url = page.extras!!.keySet().map { page.extras!!.get(it).toString() }.first { "check-in" in it }
        assertTrue(url, url.endsWith("/${server.seed.roomId}/source/post_video_call?from=lvs&videoCallId=$call"))
        waitFor("the rating sheet") { room.navHost.shown<RatingBottomSheet>() != null }
    }
}
