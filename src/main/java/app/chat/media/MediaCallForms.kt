package app.chat.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.inflate

/** The plain-call form the settings rows use for the app.util inflate helper. */
internal fun inflate(layoutRes: Int, parent: ViewGroup, layoutInflater: LayoutInflater, attachToRoot: Boolean): View =
    layoutRes.inflate(parent, layoutInflater, attachToRoot)
