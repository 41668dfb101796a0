/*
 * Handles a click on one legal settings row, chosen by the position given at construction.
 * Position 0 goes back, 1 opens the terms of use, and any other value opens the privacy policy.
 */
package app.settings.click

import android.content.Intent
import android.view.View
import com.solretor.talkspaceapp.dashboard.settings.LegalSettingsFragment
import com.solretor.talkspaceapp.ui.activities.PrivacyPolicyActivity
import com.solretor.talkspaceapp.ui.activities.TermOfUseActivity

class LegalClickListener(
    private val fragment: LegalSettingsFragment,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (position) {

            1 -> {
                fragment.startActivity(Intent(fragment.context, TermOfUseActivity::class.java))
            }

            0 -> {
                // The activity is null when the fragment is detached, and the back press is then
                // skipped.
                fragment.activity?.onBackPressed()
            }

            else -> {
                fragment.startActivity(Intent(fragment.context, PrivacyPolicyActivity::class.java))
            }


        }
    }
}
