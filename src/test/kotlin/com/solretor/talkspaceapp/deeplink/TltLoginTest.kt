package com.solretor.talkspaceapp.deeplink

import android.content.Intent
import android.net.Uri
import app.deeplink2.TltLoginDeeplinkHandler
import com.facebook.FacebookSdk
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** L8: a one-time login link with no stored user signs that user in. */
@RunWith(RobolectricTestRunner::class)
class TltLoginTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theLinkSignsTheUserIn() {
        // on a device the SDK's own content provider does this at start
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(SolreTorApplication.instance)
        val tlt = server.backend.tltFor(server.seed.email)
        TltLoginDeeplinkHandler().handleIntent2(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.therapy.com/login#tlt=$tlt")))
        val app = shadowOf(SolreTorApplication.instance)
        waitFor("the dashboard") { app.peekNextStartedActivity() != null }
        assertEquals(DashboardNavHostActivity::class.java.name, app.nextStartedActivity.component!!.className)
        val dao = SolretorRoomDatabase.getDatabase().getUserDao()
        assertEquals(server.seed.email, runBlocking { dao.loadUser() }!!.email)
    }
}
