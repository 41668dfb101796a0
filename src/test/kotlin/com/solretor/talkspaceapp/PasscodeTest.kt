/*
 * Drives the passcode screens by clicking their digit buttons, with the stored passcode in
 * FeatureFlags.instance and Robolectric's system clock shared between steps. Every lock test first
 * sets "1234" on PasscodeManagePasswordActivity opened with type 0, then leaves and returns to a
 * screen after moving the clock, and checks whether PasscodeUnlockActivity is started and what a
 * wrong or right code does there.
 */
package com.solretor.talkspaceapp

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.os.Looper
import android.widget.TextView
import app.flags.FeatureFlags
import com.solretor.talkspaceapp.passcode.PasscodeManagePasswordActivity
import com.solretor.talkspaceapp.passcode.PasscodeUnlockActivity
import com.solretor.talkspaceapp.ui.activities.TermOfUseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = SolreTorApplication::class)
class PasscodeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each character picks its button by digit value: '7' - '0' is 7, so R.id.button7 is clicked;
     * a non-digit character would index outside DIGITS.
     */
    private fun type(activity: android.app.Activity, code: String) =
        code.forEach { activity.findViewById<TextView>(DIGITS[it - '0']).performClick() }

    /**
     * setup() runs the screen through create, start and resume, so its buttons are laid out and
     * clickable when this returns.
     */
    private fun managePasscode(type: Int) = Robolectric.buildActivity(
        PasscodeManagePasswordActivity::class.java,
        Intent(app, PasscodeManagePasswordActivity::class.java).putExtra("type", type)
    ).setup().get()

    @Test
    fun enteringTheSamePasscodeTwiceStoresItAndClosesTheScreen() {
        val activity = managePasscode(0)
        // The first entry is taken as the new code and the second as its confirmation; only when
        // both match is it stored.
        repeat(2) { type(activity, "1234") }
        assertTrue(FeatureFlags.instance.verifyPasscode("1234"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDifferentSecondPasscodeIsRejected() {
        val activity = managePasscode(0)
        type(activity, "1234")
        // Two digits swapped: the confirmation fails, nothing is stored, the screen stays open and
        // its subtitle goes back to the first prompt.
        type(activity, "1243")
        assertFalse(FeatureFlags.instance.isPasscodeEnabled())
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.passcodelock_prompt_message), activity.findViewById<TextView>(R.id.passcode_subtitle_textView).text)
    }

    /** With a passcode set, the app locks when it comes back after a while; a wrong code shakes, the right one opens it. */
    @Test
    fun returningToTheAppAsksForThePasscode() {
        val set = managePasscode(0)
        repeat(2) { type(set, "1234") }
        val screen = Robolectric.buildActivity(TermOfUseActivity::class.java).setup()
        // Nothing is started on the first resume of a freshly built screen; only a return is
        // checked.
        assertNull(shadowOf(app).nextStartedActivity)
        screen.pause().stop()
        // Five seconds away is enough for the return below to ask for the passcode.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // The return through restart and resume is what starts the unlock screen.
        screen.restart().resume()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PasscodeUnlockActivity::class.java.name, intent.component?.className)

        val unlock = Robolectric.buildActivity(PasscodeUnlockActivity::class.java, intent).setup().get()
        type(unlock, "1111")
        // A wrong code sets an animation on the pin text, the shake, and leaves the screen open.
        assertNotNull(unlock.findViewById<TextView>(R.id.passcode_pin_textView).animation)
        assertFalse(unlock.isFinishing)
        type(unlock, "1234")
        assertTrue(unlock.isFinishing)
        // Once unlocked, a further pause and resume of the same screen starts nothing.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Time spent typing on the unlock screen is not time away: a slow right code opens the app for good. */
    @Test
    fun aSlowlyTypedPasscodeDoesNotLockAgain() {
        val set = managePasscode(0)
        repeat(2) { type(set, "1234") }
        val screen = Robolectric.buildActivity(TermOfUseActivity::class.java).setup()
        screen.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        screen.restart().resume()
        // Built but not yet set up, so the returning screen can pause before the unlock screen is
        // created, in the order a device uses.
        val unlockScreen = Robolectric.buildActivity(PasscodeUnlockActivity::class.java, shadowOf(app).nextStartedActivity)
        screen.pause()
        unlockScreen.setup()
        // These five seconds pass while the unlock screen is in front; they must not count as time
        // away.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        type(unlockScreen.get(), "1234")
        unlockScreen.pause()
        screen.resume()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** With a passcode set and a finger enrolled, the unlock screen offers the fingerprint; an unknown finger shakes, a known one opens the app. */
    @Test
    fun aRecognisedFingerprintUnlocks() {
        val set = managePasscode(0)
        repeat(2) { type(set, "1234") }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // Only created, so the fingerprint hardware and the enrolled finger can be set before
        // start and resume read them.
        val screen = Robolectric.buildActivity(PasscodeUnlockActivity::class.java).create()
        val finger = Shadow.extract<ShadowFingerprintManager>(screen.get().getSystemService(FingerprintManager::class.java))
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        val unlock = screen.start().resume().get()
        // The lock image is shown only when a finger can be used.
        assertEquals(View.VISIBLE, unlock.findViewById<View>(R.id.passcode_lock_imageView).visibility)

        finger.authenticationFails()
        assertNotNull(unlock.findViewById<TextView>(R.id.passcode_pin_textView).animation)
        assertFalse(unlock.isFinishing)
        finger.authenticationSucceeds()
        assertTrue(unlock.isFinishing)
    }

    companion object {
        /**
         * Indexed by digit value, so the list order must stay 0 to 9.
         */
        private val DIGITS = listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
    }
}
