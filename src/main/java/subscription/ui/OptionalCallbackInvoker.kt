/*
 * Adapts a nullable callback to a plain function; invoking it does nothing when the callback is
 * null.
 */
package subscription.ui

import kotlin.jvm.functions.Function0

class OptionalCallbackInvoker(

    val callback: (() -> Unit)?
): Function0<Unit>{

    override fun invoke() {

        callback?.invoke()
    }
}
