/*
 * Handles clicks on BrazeBottomSheet buttons, choosing the work by an integer action code fixed at
 * construction. Code 0 opens LanvoVexActivity and then dismisses the sheet. Codes 1, 2 and 3 only
 * dismiss it. Any other code dismisses the sheet and then opens CustomerServiceActivity.
 */
package app.braze.ui

import android.content.Intent
import android.view.View
import com.solretor.talkspaceapp.customerService.CustomerServiceActivity
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class BrazeSheetClickListener(
        val sheet: BrazeBottomSheet,
        val action :Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                sheet.run {
                    // Inside run, both startActivity and context resolve to the sheet's own
                    // members.
                    startActivity(Intent(context, LanvoVexActivity::class.java))
                    this.dismiss()
                }
            }
            // Codes 1 to 3 share identical dismiss-only behaviour.
            1->{
                sheet.run {
                    this.dismiss()
                }
            }
            2->{
                sheet.run {
                    this.dismiss()
                }
            }
            3->{
                sheet.run {
                    this.dismiss()
                }
            }
            else -> {
                sheet.run {
                    this.dismiss()
                    // Here the sheet is dismissed before the launch, the reverse of the order used
                    // for code 0.
                    startActivity(Intent(context, CustomerServiceActivity::class.java))
                }
            }
        }
    }
}
