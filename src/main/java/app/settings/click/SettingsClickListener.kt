/*
 * Handles a click on one settings row, with the action picked by the position given at
 * construction. Rows open screens, show account pages in DefaultWebViewActivity, start customer
 * service or defer to the fragment's own onClick.
 */
package app.settings.click

import android.content.Intent
import android.view.View
import app.tracking.AnalyticsTracker
import com.solretor.talkspaceapp.dashboard.settings.SettingsFragment
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity
import com.solretor.talkspaceapp.passcode.PasscodeManagePasswordActivity
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (position) {
            0 -> {
                fragment.startActivity(Intent(fragment.context, StarringNavHostActivity::class.java))
            }
            1 -> fragment.openCustomerService()

            // Positions 2 and 3 both pass the clicked view to the fragment, which must tell them
            // apart by that view.
            2 -> fragment.onClick(v)

            3 -> fragment.onClick(v)
            4 -> {
                // Positions 4 and 6 open their page through start, while 5, 7 and 9 use
                // startFromFragment.
                DefaultWebViewActivity.start(
                    fragment,
                    "https://app.provider.example/my-account/personal-information"
                )
            }
            5 -> {
                DefaultWebViewActivity.startFromFragment(fragment, "https://app.provider.example/my-account/account-details")
            }
            6 -> {
                DefaultWebViewActivity.start(
                    fragment,
                    "https://app.provider.example/my-account/manage-subscription"
                )
            }

            7 -> {
                DefaultWebViewActivity.startFromFragment(fragment, "https://app.provider.example/my-account/notifications")
            }

            8 -> {
                val passwordIntent = Intent(fragment.context, PasscodeManagePasswordActivity::class.java)
                // The extra "type" is 2 and the request code is 2. The result therefore comes back
                // to the fragment's onActivityResult under request code 2.
                passwordIntent.putExtra("type", 2)
                fragment.startActivityForResult(passwordIntent, 2)
            }

            9 -> {
                // The wizard opening is tracked with the source label "Dropdown Menu" before the
                // page is shown.
                AnalyticsTracker.getInstance().trackEligibilityWizardOpen("Dropdown Menu")
                DefaultWebViewActivity.startFromFragment(fragment, "https://app.provider.example/eligibility-widget")
            }

            else -> {
                // Any position outside 0 to 9 opens LanvoVexActivity.
                fragment.startActivity(Intent(fragment.context, LanvoVexActivity::class.java))
            }

        }
    }
}
