/*
 * A process-wide holder, created lazily on the first getInstance call, for the Firebase Analytics
 * instance tied to the application object; synchronization makes concurrent first calls share one
 * manager.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.solretor.talkspaceapp.SolreTorApplication

/** Holds the app's Firebase Analytics instance. */
class AnalyticsManager private constructor() {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(SolreTorApplication.instance)

    companion object {
        private var instance: AnalyticsManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AnalyticsManager = instance ?: AnalyticsManager().also { instance = it }
    }
}
