/*
 * Stops the backend before the referral screen is built, so the screen's first referral request
 * fails. The screen puts the app's no-internet text into linkText, which Compose shows. Neither
 * the share button nor the referral status section is composed.
 */
package com.solretor.talkspaceapp.lanvoVex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Error: the referral request fails; the screen says so and offers no sharing. */
@RunWith(RobolectricTestRunner::class)
class ReferralErrorTest {
    @get:Rule
    val server = BackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aFailedRequestShowsTheError() {
        server.logIn()
        server.backend.stop()
        val refer = Robolectric.buildActivity(LanvoVexActivity::class.java).setup().get()
        val message = refer.getString(R.string.no_internet_message)
        // Waits on linkText itself, so the wait ends as soon as the error is stored, before the
        // Compose checks.
        waitFor("the error state") { refer.linkText.value == message }
        compose.onNodeWithText(message).assertIsDisplayed()
        compose.onNodeWithText("Share with friends").assertDoesNotExist()
        compose.onNodeWithText("Referral status").assertDoesNotExist()
    }
}
