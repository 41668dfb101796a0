package app.deeplink

import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import kotlinx.coroutines.runBlocking

class CoreMailinatorCheckAction(private val core: app.deeplink.CorePrefGroup) {
    suspend fun run() {
        // Nothing is written when no user is stored locally.
        val user = SolretorRoomDatabase.getDatabase().getUserDao().loadUser() ?: return
        // The value is only set when absent, so an existing or migrated value is never
        // overwritten. The domain check ignores case.
        if (!core.isUserTrackable.contains()) {
            core.isUserTrackable.set(!user.email.endsWith("@mailinator.com", true))
        }
    }
}

/**
 * Sets isUserTrackable from the stored user's email when it is not set yet, blocking until done.
 */
fun CorePrefGroup.initMailinatorEmailFlag() {
    runBlocking { CoreMailinatorCheckAction(this@initMailinatorEmailFlag).run() }
}
