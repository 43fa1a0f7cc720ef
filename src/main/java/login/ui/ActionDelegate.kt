/*
 * Function wrapper whose invocation simply runs the wrapped action lambda.
 */
package login.ui

class ActionDelegate(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
