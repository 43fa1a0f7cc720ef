package ui

import com.google.android.gms.cast.MediaMetadata
import resources.StringResourceProvider
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media

/**
 * What the cast device shows of [this] media: a movie's title, or an episode's show title with the
 * episode's title under it. The texts are the content's own, so [resourceProvider] adds none.
 */
fun Media.toMediaMetadata(resourceProvider: StringResourceProvider): MediaMetadata {
    val episode = asset as? Episode
    val metadata = MediaMetadata(if (episode == null) MediaMetadata.MEDIA_TYPE_MOVIE else MediaMetadata.MEDIA_TYPE_TV_SHOW)
    metadata.putString(MediaMetadata.KEY_TITLE, episode?.showTitle?.ifEmpty { null } ?: asset.title)
    if (episode != null) metadata.putString(MediaMetadata.KEY_SUBTITLE, episode.title)
    return metadata
}
