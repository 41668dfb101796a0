/*
 * Answers true when a drawable was given, false otherwise.
 */
package app.chat.adapter

import android.graphics.drawable.Drawable

class DrawablePresenceCheck(private val icon: Drawable?) : () -> Boolean {
    override fun invoke(): Boolean = icon != null
}
