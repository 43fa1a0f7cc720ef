/*
 * Holds the suspended state of the view model's configuration loading as a coroutine continuation
 * object. The fields carry values across suspension points of loadApplicationConfiguration, and
 * label records the step reached. Each resume stores the result and re-enters that function with
 * this object, so it continues from the saved step.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import tv.accedo.elevate.app.ElevateViewModel

class FetchConfigContinuation(
    val viewModel: ElevateViewModel,
    completion: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>) {
    // Values kept across the suspension points of fetchApplicationConfig
    var savedViewModel: ElevateViewModel? = null
    var statusRef: Ref.ObjectRef<*>? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this as a resumption rather than a fresh call, while the
        // lower bits keep the step index.
        label = label or Integer.MIN_VALUE
        return viewModel::loadApplicationConfiguration.startCoroutineUninterceptedOrReturn(this)
    }
}
