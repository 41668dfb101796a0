/*
 * Signs in through a one-time login link in two attempts. First the backend's minimum version is
 * set above the app's, and the link goes to the launcher activity, which must show the update
 * dialog. Then the minimum is lowered, a new token is fetched, and the handler is called directly.
 * After that the dashboard must start, and the user's email must be stored in the Room user table.
 */
package com.solretor.talkspaceapp.deeplink

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.deeplink2.TltLoginDeeplinkHandler
import com.facebook.FacebookSdk
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A one-time login link with no stored user signs that user in; answered 505, it asks for an update. */
@RunWith(RobolectricTestRunner::class)
class TltLoginTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun theLinkSignsTheUserIn() {
        // on a device the SDK's own content provider does this at start
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(SolreTorApplication.instance)
        // a link answered 505 reaches the launcher, which asks for an update
        server.backend.minimumAppVersion("99.0")
        // The token travels in the link's fragment, after "#tlt=".
        val link = Uri.parse("https://app.therapy.com/login#tlt=${server.backend.tltFor(server.seed.email)}")
        val launcher = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // The dialog appears only after the server answers, hence the wait.
        waitFor("the update dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(launcher.getString(R.string.Please_update), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A minimum of "0" lets the second attempt through.
        server.backend.minimumAppVersion("0")

        // A new token is fetched for the second attempt instead of reusing the first.
        val tlt = server.backend.tltFor(server.seed.email)
        TltLoginDeeplinkHandler().handleIntent2(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.therapy.com/login#tlt=$tlt")))
        val app = shadowOf(SolreTorApplication.instance)
        // Peeking does not consume the intent, so the next line still reads it.
        waitFor("the dashboard") { app.peekNextStartedActivity() != null }
        assertEquals(DashboardNavHostActivity::class.java.name, app.nextStartedActivity.component!!.className)
        val dao = SolretorRoomDatabase.getDatabase().getUserDao()
        // The stored email shows that the sign-in was persisted, not only navigated.
        assertEquals(server.seed.email, runBlocking { dao.loadUser() }!!.email)
    }
}
