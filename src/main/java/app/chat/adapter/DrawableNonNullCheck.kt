/*
 * Reports whether the supplied drawable is non-null.
 */
package app.chat.adapter

import android.graphics.drawable.Drawable

class DrawableNonNullCheck(private val icon: Drawable?) : () -> Boolean {
    override fun invoke(): Boolean = icon != null
}
