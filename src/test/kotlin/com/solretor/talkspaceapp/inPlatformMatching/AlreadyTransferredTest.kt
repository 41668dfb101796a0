package com.solretor.talkspaceapp.inPlatformMatching

import com.solretor.talkspaceapp.BackendRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A room already handed to a matching agent is not handed over again, and the overlay says so. */
@RunWith(RobolectricTestRunner::class)
class AlreadyTransferredTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun aSecondTransferSaysItIsDone() {
        server.logIn()
        overlay(server, 304, 0).shows("Confirmed")
        val again = overlay(server, 304, 0)
        again.shows("Action already completed.")
        assertTrue(again.descView.text.startsWith("You have already been transferred"))
    }
}
