/*
 * Fills the area below startAnchor down to the parent's bottom, horizontally from endAnchor's end
 * to the parent's end, keeping the element on endAnchor's end side.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockE(private val startAnchor: ConstrainedLayoutReference, private val endAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(endAnchor.end)
        scope.end.linkTo(scope.parent.end)
    }
}
