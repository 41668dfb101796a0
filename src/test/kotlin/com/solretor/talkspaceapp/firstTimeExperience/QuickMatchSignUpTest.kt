package com.solretor.talkspaceapp.firstTimeExperience

import android.content.Intent
import com.facebook.FacebookSdk
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.solretor.talkspaceapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.bridge.JsBridge

/** With the web funnel chosen by the server, Get started opens it; its close signs the new client in, or asks to verify the email. */
@RunWith(RobolectricTestRunner::class)
class QuickMatchSignUpTest {
    @get:Rule
    val server = BackendRule()

    /** Starts the launcher, taps Get started and opens the funnel page the server chose. */
    private fun openFunnel(): QuickMatchRegistrationWebViewActivity {
        server.backend.signUpFlow("QM_FLOW")
        val intro = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java).setup().get()
        waitFor("the intro") { intro.signUpButton.visibility == android.view.View.VISIBLE }
        intro.signUpButton.performClick()
        waitFor("the funnel") { shadowOf(intro).peekNextStartedActivity() != null }
        val started = shadowOf(intro).nextStartedActivity
        assertEquals(QuickMatchRegistrationWebViewActivity::class.java.name, started.component?.className)
        val funnel = Robolectric.buildActivity(QuickMatchRegistrationWebViewActivity::class.java, started).setup().get()
        assertTrue(shadowOf(funnel.webView).lastLoadedUrl.startsWith(server.backend.baseUrl + "quickmatch/"))
        return funnel
    }

    /** What the funnel page posts when it closes. */
    private fun close(funnel: QuickMatchRegistrationWebViewActivity, navigateTo: String, metadata: String) =
        (shadowOf(funnel.webView).getJavascriptInterface("toAndroidDevice") as JsBridge).postMessage(
            """{"type":"closePopup","data":{"return":{"navigateTo":"$navigateTo","metadata":$metadata}}}""", "mobileClient")

    @Test
    fun theFunnelSignsInOrAsksForVerification() {
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(SolreTorApplication.instance)
        val funnel = openFunnel()
        // the funnel's pages register the client and hand back a one-time login token
        server.backend.addClient("funnel.client@example.com", "Funnel-Pass-42")
        close(funnel, "authenticatedDashboard", """{"tlt":"${server.backend.tltFor("funnel.client@example.com")}"}""")
        val app = shadowOf(SolreTorApplication.instance)
        waitFor("the dashboard") { app.peekNextStartedActivity()?.component?.className == DashboardNavHostActivity::class.java.name }
        assertEquals("funnel.client@example.com", runBlocking { SolretorRoomDatabase.getDatabase().getUserDao().loadUser() }?.email)

        // a funnel that ends asking to verify the email opens the verification screen
        val page = Intent(SolreTorApplication.instance, QuickMatchRegistrationWebViewActivity::class.java)
            .putExtra("urlKey", server.backend.baseUrl + "quickmatch/s1").putExtra("accessToken", "a1").putExtra("sessionID", "s1")
        val verifying = Robolectric.buildActivity(QuickMatchRegistrationWebViewActivity::class.java, page).setup().get()
        close(verifying, "emailVerification", """{"email":"funnel.client@example.com"}""")
        waitFor("the verification screen") { shadowOf(verifying).peekNextStartedActivity() != null }
        assertEquals(EmailVerificationSentActivity::class.java.name, shadowOf(verifying).nextStartedActivity.component?.className)
        assertTrue(verifying.isFinishing)
    }
}
