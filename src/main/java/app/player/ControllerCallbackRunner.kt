/*
 * Runs the controller's optional callback as a plain action and does nothing when it is null.
 */
package app.player

import player.PlayerController

class ControllerCallbackRunner(private val controller: PlayerController) : () -> Unit {

    override fun invoke() {
        controller.callback?.invoke()
    }
}
