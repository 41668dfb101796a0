package app.dialog

import android.view.View
import androidx.transition.TransitionManager
import androidx.navigation.Navigation.findNavController
import app.util.navigateSafely
import app.util.setInvisible
import com.google.android.material.snackbar.Snackbar
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.ui.SlotsTableFragment

/**
 * Click handler for the slots table.
 * [clickAction] 0 confirms the selected slot, 1 shows the previous days, anything else the next days.
 */
class SlotsTableClickListener(private val fragment: SlotsTableFragment, private val clickAction: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickAction) {
            0 -> fragment.run {
                // A null transition makes the hiding of the views below use the default automatic
                // transition.
                TransitionManager.beginDelayedTransition(rootLayout, null)
                contentLoadingProgressBar.show()
                titleTextView.setInvisible()
                topStickyLayout.setInvisible()
                nestedScrollView.setInvisible()
                nestedScrollView.setInvisible()
                whiteGradientView.setInvisible()
                confirmButton.setInvisible()
                // The content is hidden before the selection is checked. Without a slot,
                // showContent restores it and a snackbar explains why.
                if (selectedSlot != null) findNavController(v).navigateSafely(R.id.action_slotsTableFragment_to_appointmentConfirmationFragment)
                else fragment.run {
                    showContent()
                    Snackbar.make(v, "Please select a slot", Snackbar.LENGTH_SHORT).show()
                }
            }
            // Move the visible day range three days back
            1 -> fragment.run {
                // Shifts both ends by three, e.g. days 3–5 become 0–2.
                startDay -= 3
                endDay -= 3
                dayCounter -= 6
                // The range is updated before loading so the slots are fetched for the new days.
                updateDateRange()
                loadSlots()
            }
            // Move the visible day range three days forward
            else -> fragment.run {
                startDay += 3
                endDay += 3
                updateDateRange()
                loadSlots()
            }
        }
    }
}
