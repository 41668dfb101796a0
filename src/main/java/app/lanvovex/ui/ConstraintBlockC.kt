/*
 * Spans the parent's full width and fills the vertical gap between startAnchor's bottom and
 * endAnchor's top, so the element sits between the two anchors.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockC(private val startAnchor: ConstrainedLayoutReference, private val endAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(startAnchor.bottom)
        scope.bottom.linkTo(endAnchor.top)
    }
}
