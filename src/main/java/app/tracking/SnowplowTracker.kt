/*
 * Wraps one Snowplow tracker, created once and shared through getInstance. It sends events under
 * the "mobile" namespace to a fixed collector, attaching session, platform, application and screen
 * contexts and tracking screen views and diagnostics automatically.
 */
package app.tracking

import android.content.Context
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.util.TimeMeasure
import java.util.concurrent.TimeUnit

class SnowplowTracker(private val mContext: Context) {
    val tracker: TrackerController
    val newUserEvent = "appNewUser"

    init {
        val networkConfig = NetworkConfiguration("https://snowplow-collector.example")
        val trackerConfig = TrackerConfiguration("mobile")
            .sessionContext(true)
            .platformContext(true)
            .applicationContext(true)
            .screenViewAutotracking(true)
            .screenContext(true)
            .diagnosticAutotracking(true)
        // Sessions expire after 2 minutes of inactivity in the foreground and 1 minute in the
        // background.
        val sessionConfig = SessionConfiguration(
            TimeMeasure(2L, TimeUnit.MINUTES), TimeMeasure(1L, TimeUnit.MINUTES)
        )

        tracker = Snowplow.createTracker(
            mContext, "mobile", networkConfig, trackerConfig, sessionConfig
        )

    }

    companion object {
        private lateinit var mInstance: SnowplowTracker

        //singleton
        @Synchronized
        fun getInstance(context: Context): SnowplowTracker {
            // Only the first caller's context is used; later contexts are ignored once the tracker
            // exists.
            if (!::mInstance.isInitialized) {
                mInstance = SnowplowTracker(context)
            }
            return mInstance
        }
    }
}
