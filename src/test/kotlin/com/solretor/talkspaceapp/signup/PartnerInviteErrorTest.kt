/*
 * Passes getStarted a token that has no invitation on the server, waits for the error sheet by its
 * fragment tag, and then checks that no next screen was launched.
 */
package com.solretor.talkspaceapp.signup

import app.bottomsheet.ErrorBottomSheet
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An invitation the server does not know shows the error sheet and opens nothing. */
@RunWith(RobolectricTestRunner::class)
class PartnerInviteErrorTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun anUnknownInvitationShowsTheErrorSheet() {
        val intro = getStarted("header.e30.signature")
        waitFor("the error sheet") { intro.supportFragmentManager.findFragmentByTag("ErrorBottomSheet") is ErrorBottomSheet }
        // This check runs only after the sheet has appeared, so the failed invitation check has
        // already finished.
        assertNull(shadowOf(intro).peekNextStartedActivity())
    }
}
