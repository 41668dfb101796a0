/*
 * Fills the area below startAnchor down to the parent's bottom, horizontally from the parent's
 * start to endAnchor's start, keeping the element on endAnchor's start side.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockD(private val startAnchor: ConstrainedLayoutReference, private val endAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(endAnchor.start)
    }
}
