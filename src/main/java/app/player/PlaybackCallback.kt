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
}
