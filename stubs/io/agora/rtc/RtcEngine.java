// Stands in for io.agora.rtc.RtcEngine of the Agora RTC 3.x Java SDK (the registry's full-sdk has an empty class
// jar). A plain engine with no media: it keeps the channel, the mute, speaker and camera settings and the remote
// views it is given, and reports joining and leaving the channel to its handler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, VideoCanvas> remoteVideos = new HashMap<>();
    private String channel;
    private long joinedAt;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean speakerphoneEnabled;
    private boolean frontCamera = true;
    private boolean videoEnabled;
    private String encryptionSecret;
    private VideoCanvas localVideo;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return -17;
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        // The uid is reported as given, even 0, where Agora assigns a uid for 0 and reports that
        // one; elapsed is always 0 here.
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        remoteVideos.clear();
        mainHandler.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setEncryptionSecret(String secret) {
        encryptionSecret = secret;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        localVideo = local;
        return 0;
    }

    /**
     * Only stores the canvas, so nothing is ever drawn in its view, whereas Agora renders the
     * remote user's video there.
     */
    public int setupRemoteVideo(VideoCanvas remote) {
        remoteVideos.put(remote.uid, remote);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }
}
