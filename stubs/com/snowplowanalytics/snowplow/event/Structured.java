// Stands in for com.snowplowanalytics.snowplow.event.Structured of the Snowplow tracker v2+ (the registry serves only
// the 1.x API): a structured event of category and action, with an optional label, property and value.
package com.snowplowanalytics.snowplow.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class Structured implements Event {
    public final String category;
    public final String action;
    public String label;
    public String property;
    public Double value;

    public Structured(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public Structured label(String label) {
        this.label = label;
        return this;
    }

    public Structured property(String property) {
        this.property = property;
        return this;
    }

    public Structured value(Double value) {
        this.value = value;
        return this;
    }

    @Override
    public Map<String, Object> getDataPayload() {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("se_ca", category);
        payload.put("se_ac", action);
        if (label != null) payload.put("se_la", label);
        if (property != null) payload.put("se_pr", property);
        if (value != null) payload.put("se_va", value);
        return payload;
    }
}
