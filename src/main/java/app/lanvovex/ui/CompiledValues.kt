package app.lanvovex.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.util.color
import app.util.createIconFont
import com.solretor.talkspaceapp.R

/*
 * The values and modifiers the refer-a-friend screen's compiled content builds, in their compiled
 * form: colours and text units as packed Longs, dp as plain floats, default masks as in the
 * library's own signatures.
 */

object TextUnitConverter {
    private const val SP = 0x1_0000_0000L
    private const val EM = 0x2_0000_0000L

    /** [value] sp, packed as a TextUnit is: its unit in the high word, its value's bits in the low. */
    fun sp(value: Float): Long = SP or (value.toRawBits().toLong() and 0xFFFF_FFFFL)

    /** The TextUnit a packed Long stands for; 0 is unspecified. */
    fun unpack(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF_0000_0000L) {
            SP -> value.sp
            EM -> value.em
            else -> TextUnit.Unspecified
        }
    }
}

object TextWeights {
    /** The weight of the referral status texts. */
    val status = FontWeight.Medium
}

object ThemeColors {
    /** The referral status texts' colour. */
    val statusText: Long get() = ArrayUtils.toColor(color(R.color.solretor_black))
}

object ArrayUtils {
    /** An ARGB colour int as a packed Compose colour. */
    fun toColor(argb: Int): Long = Color(argb).value.toLong()
}

/** The text alignment with the given value (1 left, 2 right, 3 centre, 4 justify, 5 start, 6 end). */
fun TextStyleBuilder(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    else -> TextAlign.End
}

/** The font family of a system font name such as "sans-serif-light". */
fun createIconFont(name: String): FontFamily? = name.createIconFont()

object CornerShape {
    fun size(dp: Float): CornerSize = CornerSize(dp.dp)
}

object ShapeHolder {
    fun rounded(corner: CornerSize): Shape = RoundedCornerShape(corner)
}

object PaddingModifiers {
    /** Padding on each side in dp; a side whose bit is set in [default] has none. */
    fun sides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        modifier.padding(
            start = if (default and 1 == 0) start.dp else 0.dp,
            top = if (default and 2 == 0) top.dp else 0.dp,
            end = if (default and 4 == 0) end.dp else 0.dp,
            bottom = if (default and 8 == 0) bottom.dp else 0.dp
        )

    /** [horizontal] dp at the start and end, [vertical] dp at the top and bottom. */
    fun symmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)
}

object ComposedModifiers {
    /** Modifier.composed with a compiled factory, which gets the composer of the element it modifies. */
    fun composed(
        modifier: Modifier, inspectorInfo: ((InspectorInfo) -> Unit)?, factory: (Modifier, Composer, Int) -> Modifier, default: Int
    ): Modifier = modifier.composed(if (default and 1 != 0 || inspectorInfo == null) NoInspectorInfo else inspectorInfo) {
        factory(this, currentComposer, 0)
    }
}
