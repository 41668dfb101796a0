/*
 * Checks the error path when permissions are refused. openJoinSheet is called with grant off, so
 * the sheet has to request camera and mic permission. The test answers that request with a denial
 * for every permission. It then expects the navigation to return to the chat room and an error
 * toast to be shown.
 */
package com.solretor.talkspaceapp.live

import android.content.pm.PackageManager
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Error path: refusing the camera and mic closes the join sheet with its message. */
@RunWith(RobolectricTestRunner::class)
class JoinWithoutPermissionsTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun refusedPermissionsCloseTheSheet() {
        // With grant = false, no permissions are pre-granted, which forces the sheet to issue a
        // runtime request.
        val (room, _) = openJoinSheet(server, "video", grant = false)
        val activity = room.requireActivity()
        // The request is made asynchronously after the sheet opens, so the test waits until the
        // shadow has recorded it.
        waitFor("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The denial answers the exact request code and permission list that were asked for, with
        // one PERMISSION_DENIED entry per permission. For two permissions the array would be
        // [DENIED, DENIED].
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        // The destination switches back to the chat room only after the sheet reacts to the
        // denial.
        waitFor("the sheet closed") { room.navHost.navController.currentDestination?.id == R.id.chatRoomFragment }
        assertEquals(activity.getString(R.string.lv2_We_cant_start_the_video_call_without_the_right_permissions), ShadowToast.getTextOfLatestToast())
    }
}
