package listeners

import android.view.KeyEvent
import android.view.View

/** Key handling of list items, for UnhandledKeyListener. */
object ItemHolder {
    /** An item's handler for a key event its view left unhandled; true when consumed. */
    fun interface KeyEventHandler {
        fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean
    }
}
