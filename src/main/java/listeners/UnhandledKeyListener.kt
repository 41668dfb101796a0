/*
 * Adapts one of two targets to View.OnUnhandledKeyEventListener, choosing the behavior by which
 * constructor ran. A compat listener receives each event unchanged, while media controls get
 * back-key handling that finishes their activity.
 */
package listeners

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity

class UnhandledKeyListener : View.OnUnhandledKeyEventListener {

    /**
     * 0 forwards to a compat listener and 1 handles media controls; set once by the constructor
     * together with target, which the casts rely on.
     */
    private val kind: Int
    private val target: Any

    constructor(target: DisplayMediaActivity.MediaControls) {
        kind = 1
        this.target = target
    }

    constructor(target: ViewCompat.OnUnhandledKeyEventListenerCompat) {
        kind = 0
        this.target = target
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                return (target as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(v, event)
            }

            else -> {
                val controls =
                    target as DisplayMediaActivity.MediaControls
                // Back key released: close the hosting activity
                if (event.keyCode == 4 && event.action == KeyEvent.ACTION_UP) {
                    val context = controls.context
                    if (context is Activity) {
                        context.finish()
                    }
                }
                // Media mode consumes every key event, back or not, so none reach other handlers.
                return true
            }
        }
    }
}
