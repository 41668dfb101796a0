/*
 * Puts the seeded client into the banner arm of the intro-session reminder experiment, with the
 * remote flag on, and then enters the room. The test waits for the reminder among the fragment's
 * banners, checks its title and description, and checks that tapping it moves navigation to room
 * management.
 */
package com.solretor.talkspaceapp.dashboard.chatRoom

import androidx.navigation.fragment.NavHostFragment
import app.chat.banner.IntroLvsReminderHolder
import app.ui.animation.BannerManager.BannerType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.BackendRule
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A client in the intro-session reminder experiment's banner arm sees the reminder over the chat; its tap opens room management. */
@RunWith(RobolectricTestRunner::class)
class IntroSessionBannerTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun introSessionBannerOpensRoomManagement() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("has_intro_lvs_reminder_experiment" to true))
        // The wait reads the flag back rather than the task, so the room sees true when it starts.
        waitFor("the reminder flag") { FirebaseRemoteConfig.getInstance().getBoolean("has_intro_lvs_reminder_experiment") }
        // The experiment arm is set on the backend before the room is entered, so the banner check
        // runs against it from the start.
        server.backend.putInExperiment(server.seed.clientId, "intro-lvs-reminder", "banner")
        val fragment = enterRoom(server)
        val banners = fragment.notificationBannerManager
        waitFor("the reminder banner") { banners.hasBanner(BannerType.IntroLvsReminder) }

        // single() fails the test if the manager holds no reminder holder or more than one.
        val banner = banners.banners.filterIsInstance<IntroLvsReminderHolder>().single()
        assertEquals("Book your first live intro session", banner.titleView.text.toString())
        assertEquals("Discuss your therapy goals with Dana", banner.descriptionView.text.toString())
        // The room fragment's parent must be a NavHostFragment; the cast fails otherwise, before
        // any click happens.
        val nav = (fragment.parentFragment as NavHostFragment).navController
        banner.itemView.performClick()
        waitFor("room management") { nav.currentDestination?.id == R.id.roomManagementFragment }
    }
}
