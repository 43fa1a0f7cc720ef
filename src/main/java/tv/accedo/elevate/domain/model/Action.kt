package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.isp.ISPType

/**
 * A button of a details page (movie, show, program) and what pressing it asks for.
 */
sealed class Action {
    /** Start or cancel the download of the asset. */
    data class Download(val asset: MediaAsset) : Action()

    /** Add the asset to favorites, or remove it; isFavorite is its current flag. */
    data class Favorite(val asset: MediaAsset?, val isFavorite: Boolean) : Action()

    /** Sign in first. */
    object Login : Action()

    /** Play the asset. */
    data class Play(val asset: MediaAsset, val enabled: Boolean) : Action()

    /** Subscribe first. */
    object Subscribe : Action()

    /** Play the asset's trailer. */
    data class PlayTrailer(val asset: MediaAsset, val enabled: Boolean) : Action()

    /** Share a link to the asset. */
    data class Share(val asset: MediaAsset) : Action()

    /** The content plays on a partner service; offer to activate it. */
    data class ISPContentPlay(val type: ISPType) : Action()

    /** The user's package does not include this content. */
    object RestrictedContentPlay : Action()
}
