/*
 * Zero-argument callback that passes its fixed proceedToSubscription value to onResult.
 */
package feature.login.navigation

class BooleanArgAction(
    private val onResult: (Boolean) -> Unit,
    private val proceedToSubscription: Boolean
): Function0<Unit> {
    override fun invoke() {
        onResult(proceedToSubscription)
    }
}
