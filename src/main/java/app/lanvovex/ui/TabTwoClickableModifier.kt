/*
 * Clickable modifier factory for share option 2. It remembers one press interaction source at its
 * call site and wraps the incoming modifier with ClickableModifiers.clickable.
 */
package app.lanvovex.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.events.ClickableModifiers
import app.events.PressInteractionSource
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

/**
 * Modifier factory that makes an element clickable. A tap reaches the activity as share option 2
 * through LanvoVexTabTwoAction.
 */
class TabTwoClickableModifier(
    val activity: LanvoVexActivity
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(factory: Modifier, composer: Composer, changed: Int): Modifier {
        // The outer group encloses the remember group, so the start and end calls must pair in
        // exactly this nesting order.
        composer.startReplaceableGroup(-1207441678)
        composer.startReplaceableGroup(-3687241)
        var interactionSource = composer.rememberedValue()
        // The interaction source is created only on the first pass, while the slot is
        // Composer.Empty. Later passes hand clickable the same instance.
        if (interactionSource === Composer.Empty) {
            interactionSource = PressInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()
        // A new LanvoVexTabTwoAction is built on each pass, each one holding the same activity.
        val clickableModifier = ClickableModifiers.clickable(factory, interactionSource as PressInteractionSource, null, false, null, null, LanvoVexTabTwoAction(activity), 28)
        composer.endReplaceableGroup()
        return clickableModifier
    }
}
