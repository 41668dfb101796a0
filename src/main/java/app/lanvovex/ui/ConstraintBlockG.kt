/*
 * Sets only the top edge, directly below startAnchor's bottom; horizontal position and bottom are
 * left unconstrained.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockG(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.bottom)
    }
}
