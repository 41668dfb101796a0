/*
 * Centers the element horizontally in the parent and pins it to the top; the bottom stays free.
 */
package app.lanvovex.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlockF : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
