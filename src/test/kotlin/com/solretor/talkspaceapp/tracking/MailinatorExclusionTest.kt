package com.solretor.talkspaceapp.tracking

import app.deeplink.AppComponent
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.SolreTorApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A test account on @mailinator.com that logs in is marked untrackable and is not identified to the trackers. */
@RunWith(RobolectricTestRunner::class)
class MailinatorExclusionTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun mailinatorAccountsAreNotTracked() {
        val userId = server.backend.addClient("tester@Mailinator.com", "Passw0rd!2024")
        server.logIn("tester@Mailinator.com", "Passw0rd!2024")
        assertFalse(AppComponent().core.isUserTrackable.getOrDefault())
        assertNotEquals(userId.toString(), SolreTorApplication.instance.mixpanel.distinctId)
    }
}
