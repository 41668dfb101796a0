package app.playback

import app.chat.AudioStatus
import app.chat.adapter.AudioMessageViewHolder

/** The time label for a playback state, as the audio rows show it; blank without a state */
fun formatPlaybackTime(state: AudioStatus?, fromTouch: Boolean): String =
    if (state == null) "" else AudioMessageViewHolder.formatPlaybackTime(state, fromTouch)
