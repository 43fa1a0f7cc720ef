/*
 * No-op subtitle selection callback that ignores the given track index.
 */
package tv.accedo.elevate.feature.player.core

object IgnoreSubtitleSelection : Function1<Int, Unit> {
    override fun invoke(index: Int) {

    }
}
