/*
 * getStarted opens the launcher screen with an ACTION_VIEW link that carries the token in both
 * invitation parameters, and taps the sign-up button once it is visible. The test creates an
 * invitation for the couples room and takes the intent the launcher started. It builds the sign-up
 * screen from that intent, waits for the invited email to appear in the form, and fills in the
 * remaining fields. It then waits until the backend lists two clients in that room.
 */
package com.solretor.talkspaceapp.signup

import android.content.Intent
import android.net.Uri
import com.facebook.FacebookSdk
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.ShadowRemoteConfig
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Opens the invite link on the launcher screen and taps Get started. */
internal fun getStarted(token: String): FirstTimeExperienceActivity {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.counseling.example/signup?invitationToken=$token&invitationKey=$token"))
    val intro = Robolectric.buildActivity(FirstTimeExperienceActivity::class.java, link).setup().get()
    // Clicking before the button becomes visible could act on a screen that is not ready yet.
    waitFor("the intro") { intro.signUpButton.visibility == android.view.View.VISIBLE }
    intro.signUpButton.performClick()
    return intro
}

/** A partner-invite link opens the app; Get started checks the invitation and the sign-up joins the couples room. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRemoteConfig::class], instrumentedPackages = ["com.google.firebase.remoteconfig"])
class PartnerInviteTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun signsUpIntoTheInvitingRoom() {
        // The SDK is set up by hand before the sign-up screen is built, as SignUpTest's open also
        // does.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(SolreTorApplication.instance)
        val room = server.seed.couplesRoomId
        val intro = getStarted(server.backend.invitePartner(room, "partner@example.com"))
        waitFor("the sign-up screen") { shadowOf(intro).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent. It is passed on unchanged, so the sign-up
        // screen receives whatever the launcher put in it.
        val started = shadowOf(intro).nextStartedActivity
        assertEquals(SignUpOneScreenActivity::class.java.name, started.component?.className)

        val signUp = Robolectric.buildActivity(SignUpOneScreenActivity::class.java, started).setup().get()
        // The form counts as ready once grayView is GONE.
        waitFor("the form") { signUp.grayView.visibility == android.view.View.GONE }
        waitFor("the invited email filled in") { signUp.emailEditText.getEditText().text.toString() == "partner@example.com" }
        // The state sheet's answer is given straight to the choice view, without showing the
        // sheet.
        signUp.stateBottomSheetChoiceView.onSelection("OR" to "Oregon")
        signUp.passwordEditText.getEditText().setText("Kettle-Orbit-93")
        signUp.nicknameEditText.getEditText().setText("partner")
        signUp.signedUpButton.performClick()
        // The room's client count on the backend reaching two shows that the sign-up joined the
        // inviting room.
        waitFor("the partner in the room") { server.backend.clientsOf(room).size == 2 }
    }
}
