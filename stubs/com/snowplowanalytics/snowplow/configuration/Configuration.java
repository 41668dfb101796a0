// Stands in for com.snowplowanalytics.snowplow.configuration.Configuration of the Snowplow tracker v2+ (the registry
// serves only the 1.x API): the common type of the tracker's configurations.
package com.snowplowanalytics.snowplow.configuration;

public interface Configuration {
}
