/*
 * Callback that reports a tap to LanvoVexActivity as share option 2.
 */
package app.lanvovex.ui

import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class LanvoVexTabTwoAction(
    val activity: LanvoVexActivity
) : () -> Unit {
    override fun invoke() {
        LanvoVexActivity.onShareOptionClicked(activity, 2)
    }
}
