/*
 * Vertically centers the element on startAnchor by linking both its top and bottom edges to that
 * anchor's; horizontal edges stay unconstrained.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockI(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.top)
        scope.bottom.linkTo(startAnchor.bottom)
    }

}
