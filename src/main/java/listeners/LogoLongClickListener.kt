package listeners

import android.view.View
import app.debug.AccountSettingsView

/** Debug builds: a long press on the logo opens the debug account panel. */
class LogoLongClickListener private constructor() : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        AccountSettingsView(v.context).show()
        return true
    }

    companion object {
        @JvmField
        val INSTANCE = LogoLongClickListener()
    }
}
