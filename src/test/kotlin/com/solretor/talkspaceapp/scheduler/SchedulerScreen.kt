/*
 * Shared helpers for the scheduler tests. openScheduler logs a client in, then builds
 * SchedulerNavHostActivity with the user, room, therapist and room-type extras. host finds the
 * activity's nav host by id. credits waits until the credits screen has loaded before returning
 * it. The order is login, then activity, then credits.
 */
package com.solretor.talkspaceapp.scheduler

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.roomManagement.current
import com.solretor.talkspaceapp.scheduler.ui.SchedulerNavHostActivity
import com.solretor.talkspaceapp.scheduler.ui.VideoCreditsAvailabilityFragment
import com.solretor.talkspaceapp.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Logs [server]'s client in and starts the scheduler as the manifest lets it be started, with the extras it reads. */
fun openScheduler(server: BackendRule, userId: Int, email: String = server.seed.email, password: String = server.seed.password):
        ActivityController<SchedulerNavHostActivity> {
    // Logging in happens before the activity is built, so the activity starts as that client.
    server.logIn(email, password)
    // Only userId can be changed by the caller. Room and therapist come from the seed, and the
    // room type is fixed to "privateRoom".
    val intent = Intent().putExtra("userId", userId).putExtra("roomId", server.seed.roomId)
        .putExtra("therapistId", server.seed.therapistId).putExtra("roomType", "privateRoom")
    // setup() takes the activity through create, start and resume.
    val controller = Robolectric.buildActivity(SchedulerNavHostActivity::class.java, intent).setup()
    // Idles the main looper so the work queued at startup runs before the controller is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** The scheduler's nav host. */
val SchedulerNavHostActivity.host get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

/** The credits screen once the client's credits have loaded. */
fun SchedulerNavHostActivity.credits(): VideoCreditsAvailabilityFragment {
    val credits = host.current<VideoCreditsAvailabilityFragment>()
    // A visible confirm button is taken as the sign that the credits have loaded.
    waitFor("the credits") { credits.requireView().findViewById<View>(R.id.confirm_button).visibility == View.VISIBLE }
    return credits
}
