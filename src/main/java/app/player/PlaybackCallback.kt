package app.player

/**
 * Playback updates for one audio row or the recording preview. Each listener overrides the events
 * it shows; the others do nothing.
 */
interface PlaybackCallback {
    fun onProgress(progress: Long, total: Long) {}
    fun onStarted(totalDuration: Long) {}
    fun onPlaying(trackId: Long) {}
    fun onPaused() {}
    fun onPause() {}
    fun onCompleted() {}
    fun onEnd() {}
    fun onStopped() {}
    fun onReset() {}
    fun onError() {}

    // The player's events under the names the chat room sends them by; each reaches both the
    // message rows' and the preview's form.
    fun onPlaybackStarted(duration: Int, trackId: Long) { onStarted(duration.toLong()); onPlaying(trackId) }
    fun onPlaybackStopped() { onStopped(); onReset() }
    fun onPlaybackPaused() { onPaused(); onPause() }
    fun onPlaybackComplete() { onCompleted(); onEnd() }
    fun onPlaybackError() = onError()
}
