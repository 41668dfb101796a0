package text.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Both indents default to 0.sp. Equality and hashCode cover both fields, so Zero equals any
 * instance built with the defaults.
 */
class TextIndent(val firstLine: TextUnit = 0.sp, val restLine: TextUnit = 0.sp) {

    companion object {

        val Zero: TextIndent = TextIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstLine.hashCode()
        result = 31 * result + restLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, " +
            "restLine=$restLine)"
    }
}
