/*
 * No-op callback for places that require an action but need none.
 */
package app.search

object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
