package mapper

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.service.login.model.MwBCOVVideo

/**
 * Turns a playhead the middleware keeps into the asset it belongs to, known by its id.
 */
class AssetToDomainMapper {
    fun toDomain(video: MwBCOVVideo): Asset = Movie(id = video.id, title = video.name, watchedPosition = video.position)
}
