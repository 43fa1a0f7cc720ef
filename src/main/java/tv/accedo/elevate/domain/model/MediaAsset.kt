package tv.accedo.elevate.domain.model

import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * An asset with playable media and catalogue details (movie, episode, show, channel, program,
 * trailer, cast); it travels to the player inside a [Media], so it is Parcelable.
 */
abstract class MediaAsset : Asset, Parcelable {
    abstract val directors: List<String>
    abstract val country: String
    abstract val producers: List<String>
    abstract val provider: String
    abstract val casts: List<String>
    abstract val genres: List<Genre>
    abstract val parentalRatings: List<ParentalRating>
    abstract val publishDate: Long
    abstract val publishDateRaw: String
    abstract val media: String
    abstract val duration: Long
    abstract val watchedPosition: Long
    abstract val downloadProgress: Float
    abstract val state: DownloadState
    abstract val downloadBytes: Long
    abstract val downloadPath: String

    /** Share of the asset already watched, from 0 to 1; 0 while the duration is unknown. */
    val watchedProgress: Float
        get() = if (duration > 0) watchedPosition.toFloat() / duration else 0f
}
