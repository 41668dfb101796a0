// Stands in for com.snowplowanalytics.snowplow.event.Event of the Snowplow tracker v2+ (the registry serves only the
// 1.x API): an event the tracker records, as the name/value pairs it carries.
package com.snowplowanalytics.snowplow.event;

import java.util.Map;

public interface Event {
    Map<String, Object> getDataPayload();
}
