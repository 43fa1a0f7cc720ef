/*
 * Each call reports the Ready screen state to the stored onFocus callback.
 */
package actions

import app.player.ScreenState

class DefaultFocusAction(
    val onFocus: (ScreenState) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFocus(ScreenState.Ready.INSTANCE)
    }
}
