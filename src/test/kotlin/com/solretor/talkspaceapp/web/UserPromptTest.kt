/*
 * Turns on the remote-config flag, adds an NPS prompt for the seeded room, enters the room and
 * scans the activities it started for the NPS web view. That activity is then built from the
 * captured intent, and its loaded URL must end with the room's survey path carrying the prompt's
 * dispatch id.
 */
package com.solretor.talkspaceapp.web

import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.dashboard.chatRoom.enterRoom
import com.solretor.talkspaceapp.userPrompts.NpsWebViewActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening a room with a pending NPS prompt opens the room's NPS survey page for that prompt. */
@RunWith(RobolectricTestRunner::class)
class UserPromptTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aPendingNpsPromptOpensItsSurvey() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("therapist_check_in" to true))
        // setDefaultsAsync applies the defaults in the background, so the flag is read until it
        // turns true.
        waitFor("the prompts flag") { FirebaseRemoteConfig.getInstance().getBoolean("therapist_check_in") }
        val dispatch = server.backend.addUserPrompt(server.seed.roomId, "nps")

        val activity = enterRoom(server).requireActivity()
        var started: Intent? = null
        waitFor("the NPS page") {
            // generateSequence stops at the first null, so each poll drains every intent started
            // so far and keeps only the NPS one.
            started = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == NpsWebViewActivity::class.java.name }
            started != null
        }
        val page = Robolectric.buildActivity(NpsWebViewActivity::class.java, started).setup().get()
        val url = shadowOf(page.webView).lastLoadedUrl
        assertTrue(url, url.endsWith("/nps/room/${server.seed.roomId}/source/room/user-prompt/$dispatch#origin=mobileClient"))
    }
}
