package com.solretor.talkspaceapp.dralaLio

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Error path: when the progress requests fail, the scores and goals show their empty cards, each row under its own id. */
@RunWith(RobolectricTestRunner::class)
class ProgressErrorTest : ProgressScreen() {
    @Test
    fun failedRequestsShowTheEmptyCards() {
        val dashboard = open()
        waitFor("rooms with progress") { dashboard.roomIdsLiveData?.value?.data != null && dashboard.dralaLioLiveData?.value?.data != null }
        server.backend.stop()
        tapProgressCard(dashboard)
        val progress = shown<DralaLioFragment>(R.id.dralaLioViewFragment)
        waitFor("the empty cards") {
            progressTexts(progress).let { "Your assessment scores will show here" in it && "Your goals will show here" in it && "No objectives yet" in it }
        }
        // Both carousels hold equal (empty) lists here; each row still has its own stable id.
        val ids = (0 until progress.adapter.itemCount).map { progress.adapter.getItemId(it) }
        assertEquals(ids.size, ids.toSet().size)
    }
}
