/*
 * Spans the parent's full width and fills the height from startAnchor's bottom to the parent's
 * bottom, placing the element in the space below that anchor.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockN(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(startAnchor.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }

}
