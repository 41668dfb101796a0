/*
 * Checks a push for a room the client is not in. The notification should be posted under id 4.
 * Tapping it should open the dashboard's main screen, which should stay there after the rooms
 * load.
 */
package com.solretor.talkspaceapp.push

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A push for a room the client is not in opens the dashboard and stays there. */
@RunWith(RobolectricTestRunner::class)
class PushUnknownRoomTest : LinkScreen() {
    @Test
    fun aPushForAnotherRoomLandsOnTheDashboard() {
        logIn()
        // Type "9" and room 987654 together describe a room that is absent from the seeded
        // account.
        pushArrives("pushMessageTypeId" to "9", "roomId" to "987654", "title" to "Sam", "message" to "Not your room")

        launch(tap(notification(4)!!))
        val main = shown<DashboardMainFragment>(R.id.dashboardMainFragment)
        // Waiting for at least two rooms makes sure loading has finished, so any later redirect
        // would already have happened.
        waitFor("the rooms") { main.adapter.items.size >= 2 }
        // The destination is checked again after loading to prove the app did not navigate away.
        assertEquals(R.id.dashboardMainFragment, host().navController.currentDestination?.id)
    }
}
