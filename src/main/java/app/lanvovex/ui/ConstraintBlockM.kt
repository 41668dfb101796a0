/*
 * Vertically centers the element against startAnchor through paired top and bottom links; no
 * horizontal constraint is applied.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockM(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.top)
        scope.bottom.linkTo(startAnchor.bottom)
    }
}
