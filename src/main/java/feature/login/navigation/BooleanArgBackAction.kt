/*
 * Binds proceedToSubscription to onResult so it can be invoked without arguments.
 */
package feature.login.navigation

class BooleanArgBackAction(
    private val onResult: (Boolean) -> Unit,
    private val proceedToSubscription: Boolean
): Function0<Unit> {
    override fun invoke() {
        onResult(proceedToSubscription)
    }
}
