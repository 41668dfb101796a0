package com.solretor.talkspaceapp.inPlatformMatching

import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity

/**
 * Runs once new matches were requested: the overlay closes, and the therapist list under it,
 * told to finish, closes on its next resume.
 */
class MatchesRequestedRunnable(private val activity: InPlatformMatchingOverlayActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
