/*
 * Exposes a content repository to GetEpisode; GetEpisodeFlow reads it from here.
 */
package app.usecase

import app.domain.impl.GetEpisode
import app.domain.repository.ContentRepository

internal class GetEpisodeImpl(
    val contentRepository: ContentRepository
) : GetEpisode
