package text.style

import t2.j_2
import t2.k_2

/**
 * Both indents default to k_2.c(0). Equality and hashCode cover both fields, so Zero equals any
 * instance built with the defaults.
 */
class TextIndent(val firstLine: j_2 = k_2.c(0), val restLine: j_2 = k_2.c(0)) {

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
