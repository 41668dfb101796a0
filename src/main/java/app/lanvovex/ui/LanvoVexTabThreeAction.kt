/*
 * Callback that reports a tap to LanvoVexActivity as share option 3.
 */
package app.lanvovex.ui

import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class LanvoVexTabThreeAction(
    val activity: LanvoVexActivity
) : () -> Unit {
    override fun invoke() {
        LanvoVexActivity.onShareOptionClicked(activity, 3)
    }
}
