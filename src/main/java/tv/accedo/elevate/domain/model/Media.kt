package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the player is asked to play: an asset and, for an episode, the episodes that follow it in
 * its season (so the player can go on to the next one).
 */
open class Media(
    val asset: MediaAsset,
    val nextAssets: List<MediaAsset> = emptyList(),
) : Parcelable {

    /** Where playback resumes. */
    val watchedPosition: Long
        get() = asset.watchedPosition

    fun hasNext(): Boolean = nextAssets.isNotEmpty()

    /** The media of the following asset, or null at the end of the list. */
    fun next(): Media? = nextAssets.firstOrNull()?.let { Media(it, nextAssets.drop(1)) }

    override fun describeContents(): Int = 0

    /**
     * Each asset is written with its class name, so it is read back through its own CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(asset, flags)
        out.writeInt(nextAssets.size)
        nextAssets.forEach { out.writeParcelable(it, flags) }
    }

    companion object {
        internal fun readAsset(parcel: Parcel): MediaAsset =
            parcel.readParcelable(MediaAsset::class.java.classLoader)!!

        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                val asset = readAsset(parcel)
                return Media(asset, List(parcel.readInt()) { readAsset(parcel) })
            }

            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}

/** The media of a program (live or catch-up). */
fun createMedia(program: Program): Media = Media(program)

/** The media of a movie. */
fun Movie.createMedia(): Media = Media(this)

/** The media of an episode of [show], followed by the later episodes of its season. */
fun createMedia(show: Show, episode: Episode): Media {
    val season = show.seasons.firstOrNull { it.seasonNumber == episode.seasonNumber }
    val following = season?.episodes.orEmpty()
        .filter { it.episodeNumber > episode.episodeNumber }
        .sortedBy { it.episodeNumber }
    return Media(episode.copy(showTitle = show.title), following.map { it.copy(showTitle = show.title) })
}

/** Same as createMedia(show, episode), called on the show. */
@JvmName("createShowMedia")
fun Show.createMedia(episode: Episode): Media = createMedia(this, episode)

/** The media of a trailer, by its video id. */
fun createMediaTrailer(trailer: String): Media = TrailerMedia(Trailer(id = trailer))
