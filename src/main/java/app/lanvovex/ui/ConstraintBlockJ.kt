/*
 * Puts the element just below startAnchor and aligns its start and end to the anchor's, centering
 * it horizontally under that anchor.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockJ(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor.start)
        scope.end.linkTo(startAnchor.end)
        scope.top.linkTo(startAnchor.bottom)
    }
}
