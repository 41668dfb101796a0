/*
 * Reads the activity's showToolbar flag each time it is invoked as a function.
 */
package web.bridge

import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity

class ShowToolbarProvider(
    private val activity: BaseWebViewActivity
) : Function0<Boolean> {
    override fun invoke() = activity.run { showToolbar }
}
