// Stands in for com.snowplowanalytics.snowplow.controller.TrackerController of the Snowplow tracker v2+ (the registry
// serves only the 1.x API): tracks events by recording each one, with its id, time, namespace and app id, in order.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.configuration.Configuration;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrackerController {
    public final String namespace;
    public final NetworkConfiguration network;
    private String appId = "";
    private final List<Map<String, Object>> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    public TrackerController(String namespace, NetworkConfiguration network, Configuration... configurations) {
        this.namespace = namespace;
        this.network = network;
        for (Configuration configuration : configurations) {
            if (configuration instanceof TrackerConfiguration) {
                appId = ((TrackerConfiguration) configuration).appId;
            }
        }
    }

    public UUID track(Event event) {
        UUID eventId = UUID.randomUUID();
        Map<String, Object> payload = new LinkedHashMap<>(event.getDataPayload());
        payload.put("eid", eventId.toString());
        payload.put("dtm", System.currentTimeMillis());
        payload.put("tna", namespace);
        payload.put("aid", appId);
        // Events are only kept in this list and never sent to the network endpoint, unlike the
        // Snowplow tracker, which sends them on to its collector.
        trackedEvents.add(payload);
        return eventId;
    }
}
