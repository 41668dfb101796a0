/*
 * Shared click listener for the dashboard's gear; navigateSafely moves the nearest navigation
 * controller from the dashboard to the Settings screen.
 */
package dashboard.viewmodel

import android.view.View
import androidx.navigation.findNavController
import app.util.navigateSafely
import com.solretor.talkspaceapp.R

/** The dashboard's gear: opens Settings. */
object SettingsClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.findNavController().navigateSafely(R.id.action_dashboardMainFragment_to_settingsFragment)
    }
}
