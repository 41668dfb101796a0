// Stands in for com.snowplowanalytics.snowplow.configuration.TrackerConfiguration of the Snowplow tracker v2+ (the
// registry serves only the 1.x API): the app id and which contexts and automatic events the tracker adds.
package com.snowplowanalytics.snowplow.configuration;

public class TrackerConfiguration implements Configuration {
    public final String appId;
    /**
     * All flags start false here, unlike the Snowplow tracker, where session, platform,
     * application and screen contexts and screen-view autotracking default to true.
     */
    public boolean sessionContext;
    public boolean platformContext;
    public boolean applicationContext;
    public boolean screenViewAutotracking;
    public boolean screenContext;
    public boolean diagnosticAutotracking;

    public TrackerConfiguration(String appId) {
        this.appId = appId;
    }

    public TrackerConfiguration sessionContext(boolean sessionContext) {
        this.sessionContext = sessionContext;
        return this;
    }

    public TrackerConfiguration platformContext(boolean platformContext) {
        this.platformContext = platformContext;
        return this;
    }

    public TrackerConfiguration applicationContext(boolean applicationContext) {
        this.applicationContext = applicationContext;
        return this;
    }

    public TrackerConfiguration screenViewAutotracking(boolean screenViewAutotracking) {
        this.screenViewAutotracking = screenViewAutotracking;
        return this;
    }

    public TrackerConfiguration screenContext(boolean screenContext) {
        this.screenContext = screenContext;
        return this;
    }

    public TrackerConfiguration diagnosticAutotracking(boolean diagnosticAutotracking) {
        this.diagnosticAutotracking = diagnosticAutotracking;
        return this;
    }
}
