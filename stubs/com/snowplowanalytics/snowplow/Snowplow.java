// Stands in for com.snowplowanalytics.snowplow.Snowplow of the Snowplow tracker v2+ (the registry serves only the 1.x
// API): makes a tracker for a namespace from its configurations.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.configuration.Configuration;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.controller.TrackerController;

public class Snowplow {
    public static TrackerController createTracker(Context context, String namespace, NetworkConfiguration network,
                                                  Configuration... configurations) {
        return new TrackerController(namespace, network, configurations);
    }
}
