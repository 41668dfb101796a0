/*
 * Only constrains the top edge, to startAnchor's bottom, so the element follows the anchor
 * vertically with other edges free.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlockK(private val startAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(startAnchor.bottom)
    }
}
