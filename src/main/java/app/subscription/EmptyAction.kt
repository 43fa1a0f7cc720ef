/*
 * Shared no-op callback, used as PlanItem's default click handler.
 */
package app.subscription

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
