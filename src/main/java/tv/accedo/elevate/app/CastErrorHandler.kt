package tv.accedo.elevate.app

import tv.accedo.elevate.feature.player.brightcove.CastErrorState

/** Forwards a cast error state to the ViewModel. */
class CastErrorHandler(private val viewModel: ElevateViewModel) : (CastErrorState) -> Unit {
    override fun invoke(castErrorState: CastErrorState) {
        // Each error state is forwarded as is, with no filtering here.
        viewModel.setCastStateError(castErrorState)
    }
}
