package app.lanvovex.ui

import androidx.compose.foundation.Image
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/*
 * The composables the refer-a-friend screen's compiled content calls, in their compiled form: the
 * composer and change flags come last, a colour or text unit is its packed Long, and the default
 * mask has a bit set for each parameter (by its place in the library's own signature) left at its
 * default. Each runs the library's composable through a composable lambda invoked as
 * (Composer, Int) -> Unit, as compiled code does; the library compares its own inputs.
 */

/** Runs [content] in [composer], as compiled code invokes a composable lambda. */
@Suppress("UNCHECKED_CAST")
fun compose(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/** Runs [content] in [composer] and returns what it gives. */
@Suppress("UNCHECKED_CAST")
fun <T> composeValue(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, 0)

private fun Int.given(bit: Int) = this and (1 shl bit) == 0

/** Material's Text. */
fun Text(
    text: String, modifier: Modifier, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int
) = compose(composer) {
    androidx.compose.material.Text(
        text = text,
        modifier = if (default.given(1)) modifier else Modifier,
        color = if (default.given(2)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (default.given(3)) TextUnitConverter.unpack(fontSize) else TextUnit.Unspecified,
        fontStyle = fontStyle.takeIf { default.given(4) },
        fontWeight = fontWeight.takeIf { default.given(5) },
        fontFamily = fontFamily.takeIf { default.given(6) },
        letterSpacing = if (default.given(7)) TextUnitConverter.unpack(letterSpacing) else TextUnit.Unspecified,
        textDecoration = textDecoration.takeIf { default.given(8) },
        textAlign = textAlign.takeIf { default.given(9) },
        lineHeight = if (default.given(10)) TextUnitConverter.unpack(lineHeight) else TextUnit.Unspecified,
        overflow = when {
            !default.given(11) -> TextOverflow.Clip
            overflow == 2 -> TextOverflow.Ellipsis
            overflow == 3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        },
        softWrap = if (default.given(12)) softWrap else true,
        maxLines = if (default.given(13)) maxLines else Int.MAX_VALUE,
        onTextLayout = onTextLayout.takeIf { default.given(14) } ?: {},
        style = style.takeIf { default.given(15) } ?: LocalTextStyle.current
    )
}

/** Material's Surface; the compiled call leaves out the border, which its default mask keeps at none. */
fun SurfaceBox(
    modifier: Modifier, shape: Shape, color: Long, contentColor: Long, elevation: Float,
    content: @Composable () -> Unit, composer: Composer, changed: Int, default: Int
) = compose(composer) {
    val background = Color(color.toULong())
    Surface(
        modifier = modifier,
        shape = shape,
        color = background,
        contentColor = if (default.given(3)) Color(contentColor.toULong()) else contentColorFor(background),
        elevation = if (default.given(5)) elevation.dp else 0.dp,
        content = content
    )
}

object IconItem {
    /** Foundation's Image of a painter. */
    fun image(
        painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, default: Int
    ) = compose(composer) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = if (default.given(2)) modifier else Modifier,
            alignment = alignment.takeIf { default.given(3) } ?: Alignment.Center,
            contentScale = contentScale.takeIf { default.given(4) } ?: ContentScale.Fit,
            alpha = if (default.given(5)) alpha else 1f,
            colorFilter = colorFilter.takeIf { default.given(6) }
        )
    }
}

object MessageTextUtils {
    /** The painter of a drawable resource. */
    fun painter(id: Int, composer: Composer, changed: Int): Painter = composeValue(composer) { painterResource(id) }
}
