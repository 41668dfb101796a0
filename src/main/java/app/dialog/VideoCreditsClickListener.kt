/*
 * Handles the two buttons of the video credits screen. One stores the chosen session length on the
 * shared view model and navigates to the slots table, and the other opens the credits purchase
 * sheet.
 */
package app.dialog

import android.view.View
import app.bottomsheet.PurchaseCreditsBottomSheet
import androidx.navigation.Navigation.findNavController
import app.util.navigateSafely
import app.util.getParentFragmentManagerSafe
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.SchedulerViewModel
import com.solretor.talkspaceapp.scheduler.ui.VideoCreditsAvailabilityFragment

/**
 * Click handler for the video credits screen.
 * [clickAction] 0 stores the chosen session length and continues, anything else opens the purchase sheet.
 */
class VideoCreditsClickListener(private val fragment: VideoCreditsAvailabilityFragment, private val clickAction: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // If the parent fragment manager is unavailable, the purchase branch does nothing.
        when (clickAction) {
            0 -> fragment.run {
                hideLoading()
                // If neither radio button is checked, videoCreditsSelection keeps the value it
                // already had, and navigation still goes ahead.
                when {
                    min30RadioButton.isChecked -> viewModel.videoCreditsSelection = SchedulerViewModel.VideoCreditsSelection.Min30
                    min60RadioButton.isChecked -> viewModel.videoCreditsSelection = SchedulerViewModel.VideoCreditsSelection.Min60
                }
                findNavController(v).navigateSafely(R.id.action_videoCreditsAvailabilityFragment_to_slotsTableFragment)
            }
            else -> fragment.getParentFragmentManagerSafe()?.let { PurchaseCreditsBottomSheet().show(it, "PurchaseCreditsBottomSheet") }
        }
    }
}
