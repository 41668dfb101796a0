package audio

import app.chat.AudioStatus
import app.player.PlaybackCallback

/**
 * A voice message row (or the recording preview) asks the chat room to play (status 3), stop (4)
 * or pause (5) the file at url; the callback hears how playback goes.
 */
class AudioEvent(val url: String?, val deliveryStatus: AudioStatus, val vmLoadHolder: PlaybackCallback?)

// The chat room's names for the status fields
val AudioStatus.eventStatus: Int get() = currentStatus
val AudioStatus.messageId: Long get() = mediaId
val AudioStatus.position: Long get() = progress
