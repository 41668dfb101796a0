package app.events

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

object ClickableModifiers {
    /**
     * Foundation's clickable as compiled code calls it: [default] has a bit set for each parameter
     * (enabled 4, onClickLabel 8, role 16) left at its default.
     */
    fun clickable(
        modifier: Modifier, interactionSource: PressInteractionSource, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, role: Role?, onClick: () -> Unit, default: Int
    ): Modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = if (default and 4 != 0) true else enabled,
        onClickLabel = onClickLabel.takeIf { default and 8 == 0 },
        role = role.takeIf { default and 16 == 0 },
        onClick = onClick
    )
}
