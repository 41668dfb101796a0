/*
 * Callback that reports a tap to LanvoVexActivity as share option 1.
 */
package app.lanvovex.ui

import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class LanvoVexTabOneAction(
    val activity: LanvoVexActivity
) : () -> Unit {
    override fun invoke() {
        LanvoVexActivity.onShareOptionClicked(activity, 1)
    }
}
