/*
 * Builds the share section inside a constraint layout. It shows a headline taken from the
 * activity's linkText, a rounded button filled with R.color.solretor_green, and two icons for copy
 * link and Facebook. Each pass that does not skip resets the shared ConstraintState and creates
 * all references first. It then constrains each element with a cached constraint object keyed on
 * the references that element depends on. The button and the two icons each get a clickable
 * modifier that sends share option 1, 2 or 3 to the activity, and onChanged fires when idCounter
 * changes across the pass.
 */
package app.lanvovex.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.createIconFont
import app.util.color
import app.util.getString3
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class ShareLinksContent(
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
            val refs = state.refs
            val previousIdCounter = state.idCounter
            refs.clear()
            state.idCounter = 0
            state.ids = 0
            if (state.scope == null) {
                state.scope = state.Scope()
            }
            // All four references must exist before any constraint is built, because the
            // constraints point at each other. The headline keys on shareButton, the button keys
            // on headline and copyLinkIcon, and each icon keys on shareButton and the other icon.
            val headline = state.createRef()
            val shareButton = state.createRef()
            val copyLinkIcon = state.createRef()
            val facebookIcon = state.createRef()
            // The headline shows whatever linkText holds during this pass, and it is read again on
            // each pass that does not skip.
            val headlineText = activity.linkText.value
            val blackColor = ArrayUtils.toColor(color(R.color.solretor_black))
            val headlineFontSize = TextUnitConverter.sp(27.0f)
            val headlineFontFamily = createIconFont("sans-serif-light")
            val headlineLineHeight = TextUnitConverter.sp(40.0f)
            val baseModifier = Modifier.Companion
            // The headline's constraint object is rebuilt only when shareButton changes or when
            // the slot is still empty.
            composer.startReplaceableGroup(-3686930)
            val headlineKeyChanged = composer.changed(shareButton)
            var headlineConstraints = composer.rememberedValue()
            if (headlineKeyChanged || headlineConstraints === Composer.Empty) {
                headlineConstraints = HeadlineConstraints(shareButton)
                composer.updateRememberedValue(headlineConstraints)
            }
            composer.endReplaceableGroup()
            val headlineModifier = state.constrain(baseModifier, headline, headlineConstraints as HeadlineConstraints)
            // This one zero value feeds the second argument of both symmetric padding calls.
            val zeroPadding = 0f
            Text(
                headlineText, PaddingModifiers.symmetric(headlineModifier, 16.0f, zeroPadding), blackColor, headlineFontSize,
                null, null, headlineFontFamily, 0L, null, TextStyleBuilder(3), headlineLineHeight, 0, false, 0,
                null, null, composer, 1073744896, 70, 63920
            )
            val greenColor = ArrayUtils.toColor(color(R.color.solretor_green))
            val buttonShape = ShapeHolder.rounded(CornerShape.size(7.0f))
            composer.startReplaceableGroup(-3686552)
            // The code uses or instead of || so both changed() calls run on every pass.
            // Short-circuiting would skip the second comparison whenever the first one reported a
            // change, so the composer would see a different number of compared values from pass to
            // pass.
            val buttonKeysChanged = composer.changed(headline) or composer.changed(copyLinkIcon)
            var buttonConstraints = composer.rememberedValue()
            if (buttonKeysChanged || buttonConstraints === Composer.Empty) {
                buttonConstraints = ButtonConstraints(headline, copyLinkIcon)
                composer.updateRememberedValue(buttonConstraints)
            }
            composer.endReplaceableGroup()
            // Padding is added to the constrained modifier first, and the clickable factory then
            // wraps the result. A tap on the button sends share option 1.
            val buttonModifier = ComposedModifiers.composed(
                PaddingModifiers.symmetric(state.constrain(baseModifier, shareButton, buttonConstraints as ButtonConstraints), 0.0f, zeroPadding),
                null, TabOneClickableModifier(activity), 1
            )
            SurfaceBox(
                buttonModifier, buttonShape, greenColor, 0L, 2.0f, LanvoVexComposables.buttonContent,
                composer, 196608, 24
            )
            val copyLinkPainter = MessageTextUtils.painter(R.drawable.fr_share_copy_link, composer, 0)
            val copyLinkDescription = R.string.cd_share_copy.getString3()
            composer.startReplaceableGroup(-3686552)
            // The copy-link icon keys on shareButton and facebookIcon, and a tap on it sends share
            // option 2.
            val copyLinkKeysChanged = composer.changed(shareButton) or composer.changed(facebookIcon)
            var copyLinkConstraints = composer.rememberedValue()
            if (copyLinkKeysChanged || copyLinkConstraints === Composer.Empty) {
                copyLinkConstraints = CopyLinkIconConstraints(shareButton, facebookIcon)
                composer.updateRememberedValue(copyLinkConstraints)
            }
            composer.endReplaceableGroup()
            IconItem.image(
                copyLinkPainter, copyLinkDescription,
                ComposedModifiers.composed(PaddingModifiers.sides(state.constrain(baseModifier, copyLinkIcon, copyLinkConstraints as CopyLinkIconConstraints), 0.0f, 0.0f, 10.0f, 0.0f, 11), null, TabTwoClickableModifier(activity), 1),
                null, null, 0.0f, null, composer, 8, 120
            )
            val facebookPainter = MessageTextUtils.painter(R.drawable.fr_share_facebook, composer, 0)
            val facebookDescription = R.string.cd_share_fb.getString3()
            composer.startReplaceableGroup(-3686552)
            // The Facebook icon mirrors the copy-link icon, with copyLinkIcon as its second key,
            // and a tap on it sends share option 3.
            val facebookKeysChanged = composer.changed(shareButton) or composer.changed(copyLinkIcon)
            var facebookConstraints = composer.rememberedValue()
            if (facebookKeysChanged || facebookConstraints === Composer.Empty) {
                facebookConstraints = FacebookIconConstraints(shareButton, copyLinkIcon)
                composer.updateRememberedValue(facebookConstraints)
            }
            composer.endReplaceableGroup()
            IconItem.image(
                facebookPainter, facebookDescription,
                ComposedModifiers.composed(PaddingModifiers.sides(state.constrain(baseModifier, facebookIcon, facebookConstraints as FacebookIconConstraints), 10.0f, 0.0f, 0.0f, 0.0f, 14), null, TabThreeClickableModifier(activity), 1),
                null, null, 0.0f, null, composer, 8, 120
            )
            val iconRefs = arrayOf(copyLinkIcon, facebookIcon)
            // Only the two icons form a chain, in SpreadInside mode. The headline and the button
            // are placed by their own constraints alone.
            state.applyChain(iconRefs, ChainMode.SpreadInside)
            // Report that the set of created references changed
            if (state.idCounter != previousIdCounter) {
                onChanged()
            }
        }
    }
}
