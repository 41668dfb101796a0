// Stands in for com.snowplowanalytics.snowplow.configuration.NetworkConfiguration of the Snowplow tracker v2+ (the
// registry serves only the 1.x API): the collector endpoint events are meant for.
package com.snowplowanalytics.snowplow.configuration;

public class NetworkConfiguration implements Configuration {
    public final String endpoint;

    public NetworkConfiguration(String endpoint) {
        this.endpoint = endpoint;
    }
}
