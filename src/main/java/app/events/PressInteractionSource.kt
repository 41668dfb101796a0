package app.events

import androidx.compose.foundation.interaction.MutableInteractionSource

/** The interaction source a clickable element remembers, where its presses are sent. */
class PressInteractionSource : MutableInteractionSource by MutableInteractionSource()
