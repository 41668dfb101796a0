/*
 * Builds the referral status panel inside a constraint layout. It shows a title, a row with the
 * registered icon, label and count, a down arrow, a row with the earned icon, label and count, and
 * a terms line. Each pass that does not skip first resets the shared ConstraintState and recreates
 * all references. It then places each element with a constraint object that is built from the
 * reference of another element and cached in the composer. Both counts are read from the activity
 * during the pass, and onChanged fires when the pass leaves idCounter at a different value than
 * before.
 */
package app.lanvovex.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.getString3
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

/**
 * The content lambda for the constraint layout. state is mutated on every pass that does not skip,
 * and activity supplies the two counts shown in the panel.
 */
class ReferralStatusContent(
    val state: ConstraintState,
    changedFlags: Int,
    val onChanged: () -> Unit,
    val activity: LanvoVexActivity
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to recompose when the inputs are unchanged and the composer may skip
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This value is kept so the end of the pass can tell whether idCounter ended at a
            // different value than the previous pass left it.
            val previousIdCounter = state.idCounter
            // Clearing the refs and zeroing both counters makes each pass build its references
            // from a fresh start rather than adding to the previous pass's references.
            state.refs.clear()
            state.idCounter = 0
            state.ids = 0
            // The scope is created once, on first use, and later passes reuse it.
            if (state.scope == null) {
                state.scope = state.Scope()
            }
            // All nine references are created before any constraint is set, so each constraint
            // object below can point at any of them.
            val title = state.createRef()
            val registeredIcon = state.createRef()
            val arrow = state.createRef()
            val earnedIcon = state.createRef()
            val registeredLabel = state.createRef()
            val registeredNumber = state.createRef()
            val earnedLabel = state.createRef()
            val earnedNumber = state.createRef()
            val terms = state.createRef()
            val titleText = R.string.referral_status.getString3()
            val textColor = ThemeColors.statusText
            val titleFontSize = TextUnitConverter.sp(17.0f)
            val weight = TextWeights.status
            val baseModifier = Modifier.Companion
            // Padding is applied to the already constrained modifier, so it sits on top of the
            // title's constrained position.
            Text(
                titleText, PaddingModifiers.sides(state.constrain(baseModifier, title, StatusTitleConstraints), 0.0f, 16.0f, 0.0f, 0.0f, 13),
                textColor, titleFontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 64, 65488
            )
            val registeredPainter = MessageTextUtils.painter(R.drawable.icon_registered, composer, 0)
            val registeredDescription = R.string.cd_registered_referals_icon.getString3()
            // This remember pattern repeats for every constraint object here. A new
            // RegisteredIconConstraints is built only when the slot is still Composer.Empty on the
            // first pass, or when title differs from the value compared last time. Otherwise the
            // cached instance is reused.
            composer.startReplaceableGroup(-3686930)
            val registeredIconKeyChanged = composer.changed(title)
            var registeredIconConstraints = composer.rememberedValue()
            if (registeredIconKeyChanged || registeredIconConstraints === Composer.Empty) {
                registeredIconConstraints = RegisteredIconConstraints(title)
                composer.updateRememberedValue(registeredIconConstraints)
            }
            composer.endReplaceableGroup()
            // The cast relies on this group's slot only ever receiving a
            // RegisteredIconConstraints.
            IconItem.image(
                registeredPainter, registeredDescription,
                PaddingModifiers.sides(state.constrain(baseModifier, registeredIcon, registeredIconConstraints as RegisteredIconConstraints), 10.0f, 0.0f, 0.0f, 0.0f, 14),
                null, null, 0.0f, null, composer, 8, 120
            )
            val registeredLabelText = R.string.register_referrals.getString3()
            val registeredLabelSize = TextUnitConverter.sp(16.0f)
            // The label and the count are both keyed on registeredIcon, so a change of that one
            // reference rebuilds both of their constraint objects.
            composer.startReplaceableGroup(-3686930)
            val registeredLabelKeyChanged = composer.changed(registeredIcon)
            var registeredLabelConstraints = composer.rememberedValue()
            if (registeredLabelKeyChanged || registeredLabelConstraints === Composer.Empty) {
                registeredLabelConstraints = RegisteredLabelConstraints(registeredIcon)
                composer.updateRememberedValue(registeredLabelConstraints)
            }
            composer.endReplaceableGroup()
            Text(
                registeredLabelText, state.constrain(baseModifier, registeredLabel, registeredLabelConstraints as RegisteredLabelConstraints),
                textColor, registeredLabelSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 64, 65488
            )
            // The count is rendered with toString, so a value of 12 shows as "12". It is read
            // again on every pass that does not skip.
            val registeredCountText = activity.registeredCount.value.toString()
            val registeredCountSize = TextUnitConverter.sp(40.0f)
            composer.startReplaceableGroup(-3686930)
            val registeredCountKeyChanged = composer.changed(registeredIcon)
            var registeredCountConstraints = composer.rememberedValue()
            if (registeredCountKeyChanged || registeredCountConstraints === Composer.Empty) {
                registeredCountConstraints = RegisteredCountConstraints(registeredIcon)
                composer.updateRememberedValue(registeredCountConstraints)
            }
            composer.endReplaceableGroup()
            // The count gets padding on two of its sides on top of its constrained position, and
            // it uses the largest text size in the panel, 40sp.
            Text(
                registeredCountText, PaddingModifiers.sides(state.constrain(baseModifier, registeredNumber, registeredCountConstraints as RegisteredCountConstraints), 40.0f, 0.0f, 20.0f, 0.0f, 10),
                textColor, registeredCountSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 64, 65488
            )
            // The chain is applied after the three elements have their own constraints. It links
            // icon, label and count, in this array order, into one chain in Spread mode.
            val registeredRow = arrayOf(registeredIcon, registeredLabel, registeredNumber)
            state.applyChain(registeredRow, ChainMode.Spread)
            val arrowPainter = MessageTextUtils.painter(R.drawable.fr_arrow_down, composer, 0)
            composer.startReplaceableGroup(-3686930)
            val arrowKeyChanged = composer.changed(registeredIcon)
            var arrowConstraints = composer.rememberedValue()
            if (arrowKeyChanged || arrowConstraints === Composer.Empty) {
                arrowConstraints = ArrowConstraints(registeredIcon)
                composer.updateRememberedValue(arrowConstraints)
            }
            composer.endReplaceableGroup()
            // The arrow is given no content description, unlike the registered and earned icons.
            IconItem.image(
                arrowPainter, null,
                PaddingModifiers.sides(state.constrain(baseModifier, arrow, arrowConstraints as ArrowConstraints), 5.0f, 0.0f, 0.0f, 0.0f, 14),
                null, null, 0.0f, null, composer, 56, 120
            )
            val earnedPainter = MessageTextUtils.painter(R.drawable.icon_earned, composer, 0)
            val earnedDescription = R.string.cd_earned_referals_icon.getString3()
            composer.startReplaceableGroup(-3686930)
            // The earned icon's constraints are built from arrow rather than from any registered
            // element, so only a change of arrow rebuilds them.
            val earnedIconKeyChanged = composer.changed(arrow)
            var earnedIconConstraints = composer.rememberedValue()
            if (earnedIconKeyChanged || earnedIconConstraints === Composer.Empty) {
                earnedIconConstraints = EarnedIconConstraints(arrow)
                composer.updateRememberedValue(earnedIconConstraints)
            }
            composer.endReplaceableGroup()
            IconItem.image(
                earnedPainter, earnedDescription,
                PaddingModifiers.sides(state.constrain(baseModifier, earnedIcon, earnedIconConstraints as EarnedIconConstraints), 10.0f, 0.0f, 0.0f, 0.0f, 14),
                null, null, 0.0f, null, composer, 8, 120
            )
            val earnedLabelText = R.string.earned_referrals.getString3()
            val earnedLabelSize = TextUnitConverter.sp(16.0f)
            composer.startReplaceableGroup(-3686930)
            // The earned label, the earned count and the terms line all key on earnedIcon,
            // mirroring how the registered row keys on registeredIcon.
            val earnedLabelKeyChanged = composer.changed(earnedIcon)
            var earnedLabelConstraints = composer.rememberedValue()
            if (earnedLabelKeyChanged || earnedLabelConstraints === Composer.Empty) {
                earnedLabelConstraints = EarnedLabelConstraints(earnedIcon)
                composer.updateRememberedValue(earnedLabelConstraints)
            }
            composer.endReplaceableGroup()
            Text(
                earnedLabelText, state.constrain(baseModifier, earnedLabel, earnedLabelConstraints as EarnedLabelConstraints),
                textColor, earnedLabelSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 64, 65488
            )
            // This uses the same toString rendering as the registered count, read from earnedCount
            // instead.
            val earnedCountText = activity.earnedCount.value.toString()
            val earnedCountSize = TextUnitConverter.sp(40.0f)
            composer.startReplaceableGroup(-3686930)
            val earnedCountKeyChanged = composer.changed(earnedIcon)
            var earnedCountConstraints = composer.rememberedValue()
            if (earnedCountKeyChanged || earnedCountConstraints === Composer.Empty) {
                earnedCountConstraints = EarnedCountConstraints(earnedIcon)
                composer.updateRememberedValue(earnedCountConstraints)
            }
            composer.endReplaceableGroup()
            Text(
                earnedCountText, PaddingModifiers.sides(state.constrain(baseModifier, earnedNumber, earnedCountConstraints as EarnedCountConstraints), 40.0f, 0.0f, 20.0f, 0.0f, 10),
                textColor, earnedCountSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 64, 65488
            )
            // This second chain is built the same way as the first, for the earned icon, label and
            // count.
            val earnedRow = arrayOf(earnedIcon, earnedLabel, earnedNumber)
            state.applyChain(earnedRow, ChainMode.Spread)
            val termsText = R.string.subject_terms_conditions.getString3()
            // The terms line has its own fixed color and a 12sp size, and it passes null where the
            // other texts pass weight.
            val termsColor = ArrayUtils.toColor(-16749983)
            val termsSize = TextUnitConverter.sp(12.0f)
            composer.startReplaceableGroup(-3686930)
            val termsKeyChanged = composer.changed(earnedIcon)
            var termsConstraints = composer.rememberedValue()
            if (termsKeyChanged || termsConstraints === Composer.Empty) {
                termsConstraints = TermsConstraints(earnedIcon)
                composer.updateRememberedValue(termsConstraints)
            }
            composer.endReplaceableGroup()
            Text(
                termsText, PaddingModifiers.sides(state.constrain(baseModifier, terms, termsConstraints as TermsConstraints), 0.0f, 0.0f, 0.0f, 16.0f, 7),
                termsColor, termsSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3456, 64, 65520
            )
            // Report that the set of created references changed
            if (state.idCounter != previousIdCounter) {
                // This is the only call to onChanged in the pass, so a pass that ends with an
                // unchanged idCounter reports nothing.
                onChanged()
            }
        }
    }
}
