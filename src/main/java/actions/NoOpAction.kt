/*
 * A zero-argument function value whose call does nothing; INSTANCE is one shared copy.
 */
package actions

class NoOpAction : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing.
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
