/*
 * Re-invokes LanvoVexActivity.Content with the stored activity and composer, passing the captured
 * flags with the lowest bit set while ignoring changedFlags.
 */
package app.lanvovex.ui

import androidx.compose.runtime.Composer
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity

class ActivityContentLambda(private val activity: LanvoVexActivity, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        LanvoVexActivity.Content(activity, composer, changed or 1)
    }
}
