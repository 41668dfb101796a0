/*
 * Handles clicks on BrazeBottomSheet buttons, choosing the work by an integer action code fixed at
 * construction. Code 0 resets the sheet's views and applies a voucher coupon from the deep link,
 * leaving the sheet open. Code 1 opens the deep link's URL through an ACTION_VIEW intent. Any
 * other code opens the URL in DefaultWebViewActivity. Both of these paths then dismiss the sheet.
 */
package app.braze.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import app.chat2.DeepLinkAction

class BrazeLinkClickListener(
        val sheet: BrazeBottomSheet,
        val deepLinkData: DeepLinkAction,
        val action :Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                sheet.run {
                    setupViews()
                    applyVoucherCoupon(deepLinkData)
                }
            }
            1->{
                sheet.run {
                    // With no activity nothing is launched, but the sheet is still
                    // dismissed.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkData.openUrl)))
                    this.dismiss()
                }
            }
            else -> {
                sheet.run {
                    // A null openUrl is passed on as an empty string.
                    DefaultWebViewActivity.startFromFragment(this,deepLinkData.openUrl ?: "")
                    this.dismiss()
                }
            }
        }
    }
}
