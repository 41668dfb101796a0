/*
 * On each rating change, shows a thank-you text, submits the rating in the background, and runs
 * RatingSheetTimerTask on the sheet one second later.
 */
package app.live.listeners

import android.widget.RatingBar
import androidx.lifecycle.viewModelScope
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

 class RatingChangeListener(private val sheet: RatingBottomSheet) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(
        ratingBar: RatingBar,
        rating: Float,
        fromUser: Boolean
    ) {
        sheet.ratingTextSwitcher.setText("Thank you")
        val vm = sheet.liveVideoViewModel
        // fromUser is not checked. The float is truncated, so a rating of 3.5 is sent as 3.
        vm.viewModelScope.launch(Dispatchers.Default) {
            submitRating(vm, rating.toInt())
        }
        // A new timer is created per change, and cancelling it after its single run stops its
        // thread, even if the task throws.
        val timer = Timer("success", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    RatingSheetTimerTask(sheet).run()
                } finally {
                    timer.cancel()
                }
            }
        }, 1000)
    }
}
