package app.ui

import android.view.View

/**
 * A click listener that does nothing: set on an overlay, it makes the overlay take the taps meant
 * for the views under it.
 */
@JvmField
val GLOBAL_CLICK_NULL = View.OnClickListener { }
