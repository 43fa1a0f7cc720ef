/*
 * Function object that forwards each invocation straight to the wrapped callback.
 */
package subscription.ui

class CallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() = callback()
}
