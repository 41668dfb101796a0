/*
 * Handles an email-change socket event: it parses the first argument as JSON, then writes the
 * pending email onto the user stored in the local Room database.
 */
package app.sockets

import app.chat.media.EmailChangeResponse
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import app.util.fromJson
import app.util.log

class EmailChangeSync (
    private val args : Array<Any>
) {
    suspend fun run() {

        log("changedEmail:\n+${args.getOrNull(0)}")

        // The log above uses getOrNull, so an empty array is logged before this return.
        if (args.size < 1) {
            return
        }

        val changedEmailResponse = args[0].toString().let { changedEmailResponseJSON -> changedEmailResponseJSON.fromJson(EmailChangeResponse::class.java) }

        val newEmail = changedEmailResponse.pendingEmail

        log("The user has changed their email to: $newEmail")

        val localDao = SolretorRoomDatabase.getDatabase().getUserDao()

        // When no user is stored locally, the event is ignored.
        val currentUser = localDao.loadUser() ?: return

        currentUser.email = newEmail

        localDao.updateUser(currentUser)

    }

}
