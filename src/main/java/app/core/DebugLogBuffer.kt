/*
 * Keeps debug messages in memory. Each entry is stamped when it is created with the current time
 * and a snapshot of the dashboard screen: whether a dashboard activity exists, which fragment it
 * shows, and whether it is destroyed or finishing. LogEntry.toString renders an entry as text.
 */
package app.core

import com.solretor.talkspaceapp.dashboard.currentDashboard
import com.solretor.talkspaceapp.SolreTorApplication

class DebugLogBuffer {

    val entries: ArrayList<LogEntry>

    init {
        entries = ArrayList()
    }

    fun addEntry(message: String) {
        // Adds are serialized with any other code that synchronizes on the same application
        // singleton.
        synchronized(SolreTorApplication.instance) {
            entries.add(LogEntry(message))
        }
    }

    /* Classes */

    class LogEntry(var message: String) {

        var timestamp: Long = 0
        var activityAvailable: Boolean = false
        var currentFragment: String? = null

        /**
         * The snapshot is taken in the constructor, so it shows the screen as it was when the
         * message was added, not when it is printed.
         */
        init {
            timestamp = System.currentTimeMillis()
            val dashboardNavHostActivity = SolreTorApplication.instance.currentDashboard

            activityAvailable = dashboardNavHostActivity != null
            if (dashboardNavHostActivity == null) {
                activityAvailable = false
            } else {
                activityAvailable = true
                val fragment = dashboardNavHostActivity.currentFragment
                if (fragment == null) {
                    // The text "null" marks an activity that has no current fragment. When the
                    // activity itself is missing, currentFragment stays a real null.
                    currentFragment = "null"
                } else {
                    currentFragment = fragment.javaClass.name
                    if (dashboardNavHostActivity.isDestroyed)
                        currentFragment = currentFragment + "\nActivity is destroyed."
                    if (dashboardNavHostActivity.isFinishing)
                        currentFragment += "\nActivity is finishing."
                }
            }
        }

        override fun toString(): String {
            // When the activity existed, this is empty, so the output reads "timestamp = 1700 : "
            // followed by the message block.
            val actAvailableMessage = if (activityAvailable) "" else "DashboardNavHostActivity is NULL!!!"
            return "timestamp = " + timestamp + " : " + actAvailableMessage +
                    "\n-= " + message + " =-\n" +
                    "currentFragment = " + currentFragment
        }
    }
}
