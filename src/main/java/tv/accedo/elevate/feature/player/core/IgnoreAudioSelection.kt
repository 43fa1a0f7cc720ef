/*
 * No-op audio selection callback that ignores the given track index.
 */
package tv.accedo.elevate.feature.player.core

object IgnoreAudioSelection : Function1<Int, Unit> {
    override fun invoke(index: Int) {

    }
}
