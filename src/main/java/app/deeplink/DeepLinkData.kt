package app.deeplink

import com.google.gson.Gson

/**
 * The data a stored route carries to its last screen, kept as JSON beside the route. Two values
 * are equal when they are of the same class and hold the same fields, so `DeepLinkData()` stands
 * for "no data".
 */
open class DeepLinkData {
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && Gson().toJson(other) == Gson().toJson(this)

    override fun hashCode(): Int = Gson().toJson(this).hashCode()
}
