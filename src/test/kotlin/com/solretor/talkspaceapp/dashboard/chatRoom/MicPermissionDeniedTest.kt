/*
 * Taps the mic button, checks that only RECORD_AUDIO was requested, and answers the request with a
 * denial. It then checks the explanatory toast and that no recording started.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Error path: tapping the mic asks for the microphone; refusing it shows the app's message and records nothing. */
@RunWith(RobolectricTestRunner::class)
class MicPermissionDeniedTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun refusingTheMicrophoneExplainsWhy() {
        val fragment = openRoom(server)
        val activity = fragment.requireActivity()
        fragment.requireView().findViewById<View>(R.id.mic_button).performClick()
        // Robolectric keeps the last permission request, which holds the request code and
        // permissions the app asked with.
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions)

        // The app's own request code and permissions go back with one result per permission. Here
        // that is a single denial for the one permission asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The looper is idled so that work posted by the result handler, such as the toast, runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Mindvale does not have access to audio recording or/and storage. To enable access please go to the phone Settings.",
            ShadowToast.getTextOfLatestToast())
        // isRecording stays false because the denial must stop the flow before any recording
        // begins.
        assertFalse(fragment.isRecording)
    }
}
