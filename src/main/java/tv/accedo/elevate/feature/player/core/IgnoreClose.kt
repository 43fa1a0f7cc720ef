/*
 * No-op close callback, used until a real close handler is assigned.
 */
package tv.accedo.elevate.feature.player.core

object IgnoreClose : () -> Unit {
    override fun invoke() {

    }
}
