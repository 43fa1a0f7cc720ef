// Stand-in for constraintlayout-compose, which the registry does not serve: the constraint scope that
// this app's constraint blocks fill in. It records each link and the width rule.
package androidx.constraintlayout.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One side of a laid-out element that another side can be linked to. */
class Anchor internal constructor(val reference: ConstrainedLayoutReference, val side: String)

/** One side of the element being constrained, with the links made from it. */
class Anchorable internal constructor(private val scope: ConstrainScope, private val side: String) {
    fun linkTo(anchor: Anchor, margin: Dp = 0.dp) {
        scope.links += ConstrainScope.Link(side, anchor, margin)
    }
}

/** A laid-out element (or the parent) by id, with its four sides. */
open class ConstrainedLayoutReference(val id: Any) {
    val top = Anchor(this, "top")
    val bottom = Anchor(this, "bottom")
    val start = Anchor(this, "start")
    val end = Anchor(this, "end")
}

/** How an element's size is decided. */
class Dimension private constructor(val name: String) {
    companion object {
        /** As large as its constraints allow. */
        val fillToConstraints = Dimension("fillToConstraints")

        /** As large as its content. */
        val wrapContent = Dimension("wrapContent")
    }
}

/** The constraints of one element: links from its sides and its width rule. */
class ConstrainScope(val id: Any) {
    /** One link from a side of this element to an anchor. */
    data class Link(val side: String, val anchor: Anchor, val margin: Dp)

    val links = mutableListOf<Link>()
    val parent = ConstrainedLayoutReference("parent")
    val top = Anchorable(this, "top")
    val bottom = Anchorable(this, "bottom")
    val start = Anchorable(this, "start")
    val end = Anchorable(this, "end")
    var width: Dimension = Dimension.wrapContent
}
