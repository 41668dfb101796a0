// Stands in for io.agora.rtc.Constants of the Agora RTC 3.x Java SDK (the registry's full-sdk has an empty class jar):
// the state, render-mode and reason codes the call screen reads, with the SDK's values.
package io.agora.rtc;

public class Constants {
    public static final int RENDER_MODE_HIDDEN = 1;

    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;

    public static final int REMOTE_AUDIO_STATE_STOPPED = 0;
    public static final int REMOTE_AUDIO_STATE_STARTING = 1;
    public static final int REMOTE_AUDIO_STATE_DECODING = 2;

    public static final int CONNECTION_CHANGED_TOKEN_EXPIRED = 9;
}
