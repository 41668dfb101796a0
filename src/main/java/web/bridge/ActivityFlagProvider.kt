/*
 * Reads the activity's showLogo flag each time it is invoked as a function.
 */
package web.bridge

import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity

class ActivityFlagProvider(
    private val activity: BaseWebViewActivity
) : Function0<Boolean> {
    override fun invoke() = activity.run { showLogo }
}
