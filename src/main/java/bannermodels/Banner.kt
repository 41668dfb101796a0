package bannermodels

import app.experiment.ExperimentData

/** The data of the chat room's reminder banners, as its observer builds them */
class Banner {
    /** The live-session reminder of a room, by how long ago its last session was */
    class SessionReminder(val kind: Kind, val roomId: Long) {
        enum class Kind {
            NoPreviousSession,
            LastSessionUnderThreeMonthsAgo,
            LastSessionOverThreeMonthsAgo
        }
    }

    /** The intro live-session reminder of a room in the reminder experiment */
    class LvsReminder(val providerName: String, val roomId: Long, val config: ExperimentData)
}
