/*
 * Shared no-op callback for places that need a click handler where nothing should happen.
 */
package app.mycontent

object EmptyAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
