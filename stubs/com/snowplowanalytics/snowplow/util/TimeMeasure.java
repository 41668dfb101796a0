// Stands in for com.snowplowanalytics.snowplow.util.TimeMeasure of the Snowplow tracker v2+ (the registry serves only
// the 1.x API): an amount of time in a unit.
package com.snowplowanalytics.snowplow.util;

import java.util.concurrent.TimeUnit;

public class TimeMeasure {
    public final long value;
    public final TimeUnit unit;

    public TimeMeasure(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
