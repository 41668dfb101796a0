/*
 * Spans the parent's full width and fills the height between the parent's top and startAnchor's
 * top, so the element sits directly above that anchor.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockB(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(startAnchor.top)
    }
}
