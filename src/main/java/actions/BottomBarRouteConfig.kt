package actions

/**
 * Options block for SignInWithSubscriptionAction; it sets b to false and a to true.
 */
object BottomBarRouteConfig : (s4.i0_2) -> Unit {
    override fun invoke(p1: s4.i0_2) {
        p1.apply {
            b = false
            a = true
        }
    }
}
