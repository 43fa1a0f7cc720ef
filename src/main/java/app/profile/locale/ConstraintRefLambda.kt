/*
 * Constraint block that stretches an element from its parent's start edge to the start of the
 * given reference, spanning the parent's full height.
 */
package app.profile.locale

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintRefLambda(
    val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(ref.start)
        // fillToConstraints makes the width follow the start and end links rather than the content
        // size.
        scope.width = Dimension.fillToConstraints
    }
}
