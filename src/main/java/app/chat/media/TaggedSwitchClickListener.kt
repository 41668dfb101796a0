/*
 * Flips a SwitchCompat, reports the new state to a SwitchToggleListener and tints the icon to
 * match. A tagged switch then records its tag in the owner's pendingTags. An untagged one shows or
 * hides each view listed under its tag in tagGroups.
 */
package app.chat.media

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.internal.PreferenceImageView
import app.util.setVisibleIf

class TaggedSwitchClickListener(
        private val switch1: SwitchCompat,
        private val onSwitchToggled: PreferenceScreenBuilder.SwitchToggleListener,
        private val icon: PreferenceImageView,
        private val colorOn: Int,
        private val colorOff: Int,
        private val isTagged: Boolean,
        private val owner: PreferenceScreenBuilder,
        private val ownTag: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        switch1.toggle()

        if (switch1.isChecked) {
            onSwitchToggled.onToggledOn()
            icon.background.setTint(colorOn)
        } else {
            onSwitchToggled.onToggledOff()
            icon.background.setTint(colorOff)
        }

        if (isTagged) {
            owner.pendingTags.add(ownTag)
        } else {
            // A tag absent from tagGroups, or a view not found in container, is skipped without
            // error.
            owner.tagGroups[ownTag]?.forEach { tag ->
                owner.container.findViewWithTag<View>(
                    tag
                )?.also { v ->
                    val visible = switch1.isChecked

                    // Starting the transition before the visibility change makes that change
                    // animate within extraContainer.
                    com.transitionseverywhere.TransitionManager.beginDelayedTransition(owner.extraContainer, null)
                    v.setVisibleIf(BooleanValueLambda(visible))
                }
            }
        }
    }

}
