/*
 * Adds a 100 ms crossfade to a Coil image request builder and returns it.
 */
package app.ui.components

import coil.request.ImageRequest

object AsyncImageConfig: (ImageRequest.Builder) -> ImageRequest.Builder {
    override fun invoke(builder: ImageRequest.Builder): ImageRequest.Builder {
        return builder.crossfade(100)
    }
}
