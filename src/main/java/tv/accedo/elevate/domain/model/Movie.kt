/*
 * Holds a movie's catalogue fields and user state and carries them between components as a JSON
 * string inside a Parcel. writeToParcel encodes the movie with the generated serializer, and
 * CREATOR decodes it with the same serializer.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A movie (or a live event shown like one), with its user data: watched position, favorite and
 * download state.
 */
@Serializable
data class Movie(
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
    val trailer: String = "",
    val isLive: Boolean = false,
    val mpegStreamDetails: StreamDetails? = null,
) : MediaAsset() {

    /**
     * state has no backing field, so the serializer skips it and encodes only downloadState; this
     * getter passes that value on to MediaAsset users.
     */
    override val state: DownloadState
        get() = downloadState

    override fun describeContents(): Int = 0

    /**
     * The movie travels as its JSON form, so the parcel layout follows the serializer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The default Json instance leaves out properties that still hold their default value, so
        // a movie with only an id encodes as a short object and decoding fills the defaults back
        // in.
        out.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = object : Parcelable.Creator<Movie> {
            // The default Json rejects unknown keys, so the reading side must have the same class
            // layout as the side that wrote the parcel.
            override fun createFromParcel(parcel: Parcel) =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Movie>(size)
        }
    }
}
