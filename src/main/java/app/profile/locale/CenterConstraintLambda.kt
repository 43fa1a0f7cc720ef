/*
 * Constraint block that pins an element to its parent's end edge, centred vertically between top
 * and bottom.
 */
package app.profile.locale

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraintLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
