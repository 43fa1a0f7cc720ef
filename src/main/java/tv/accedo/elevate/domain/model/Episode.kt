package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * An episode of a show's season, with its user data: watched position, last watch time and
 * download state. showTitle is filled in after loading, from the show.
 */
@Serializable
data class Episode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    val downloadState: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val showId: String = "",
    var showTitle: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val lastWatchedAt: Long = 0,
    val mpegStreamDetails: StreamDetails? = null,
) : MediaAsset() {

    override val state: DownloadState
        get() = downloadState

    override fun describeContents(): Int = 0

    /**
     * The episode travels as its JSON form, so the parcel layout follows the serializer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> = object : Parcelable.Creator<Episode> {
            override fun createFromParcel(parcel: Parcel) =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
        }
    }
}

/** The episodes with the title of their show set, as tiles and the player show it. */
fun updateEpisodesShowTitle(episodes: List<Episode>, showTitle: String): List<Episode> =
    episodes.map { it.copy(showTitle = showTitle) }
