/*
 * Runs the controller's optional dismiss handler as a plain action and skips it when unset.
 */
package app.player

import player.PlayerController

class ControllerDismissRunner(private val controller: PlayerController) : () -> Unit {

    override fun invoke() {
        controller.onDismiss?.invoke()
    }
}
