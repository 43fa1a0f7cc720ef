/*
 * Supplies a new MutableStateFlow holding false on each invocation, typed as Any.
 */
package subscription.ui

import kotlinx.coroutines.flow.MutableStateFlow

object FalseSupplier : () -> Any {
    override fun invoke(): Any = MutableStateFlow(false)
}
