/*
 * No-op video size selection callback that ignores the given index.
 */
package tv.accedo.elevate.feature.player.core

object IgnoreVideoSizeSelection : Function1<Int, Unit> {
    override fun invoke(index: Int) {

    }
}
