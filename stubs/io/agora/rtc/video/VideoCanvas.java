// Stands in for io.agora.rtc.video.VideoCanvas of the Agora RTC 3.x Java SDK (the registry's full-sdk has an empty
// class jar): the view a user's video is drawn in, with its render mode.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
