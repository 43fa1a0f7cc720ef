/*
 * Holds a trailer's catalog, playback and download metadata as a MediaAsset that can be serialized
 * with kotlinx.serialization and also passed between Android components as a Parcelable.
 * writeToParcel flattens every property into a Parcel in a fixed order, and the nested Creator
 * rebuilds a Trailer by reading the same sequence back. The nested Image, Genre, ParentalRating,
 * CuePoint and PremiumContentType values are handed to their own writeToParcel and CREATOR. Any
 * property change must be made at the same position in both methods, or every later read is
 * misaligned.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Only id has no default, so when decoding, any other property missing from the input takes its
 * empty or zero value.
 */
@Serializable
data class Trailer(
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
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free()
) : MediaAsset(), Parcelable {

    /**
     * The order of these writes is the wire format, and createFromParcel reads them back one for
     * one.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Each list is written as its size followed by its items
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size)
        genres.forEach { it.writeToParcel(out, flags) }
        out.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(out, flags) }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        // The boolean is stored as 1 for true and 0 for false, and reading treats any nonzero int
        // as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // The state is stored by name and restored with valueOf, so a name with no matching
        // constant makes reading throw.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        premiumContentType.writeToParcel(out, flags)
    }

    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Trailer> {
        /**
         * Each readString result is asserted non-null because writeToParcel only writes non-null
         * strings. For a trailer with two images, it reads the int 2 and then builds two Images
         * from the following bytes.
         */
        override fun createFromParcel(parcel: Parcel): Trailer = Trailer(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
            directors = parcel.createStringArrayList()!!,
            country = parcel.readString()!!,
            producers = parcel.createStringArrayList()!!,
            provider = parcel.readString()!!,
            casts = parcel.createStringArrayList()!!,
            genres = List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
            parentalRatings = List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
            publishDate = parcel.readLong(),
            publishDateRaw = parcel.readString()!!,
            media = parcel.readString()!!,
            duration = parcel.readLong(),
            watchedPosition = parcel.readLong(),
            isFavorite = parcel.readInt() != 0,
            downloadProgress = parcel.readFloat(),
            state = DownloadState.valueOf(parcel.readString()!!),
            downloadBytes = parcel.readLong(),
            downloadPath = parcel.readString()!!,
            cuePoints = List(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
            premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel)
        )

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Trailer?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Trailer> = Creator()
    }
}
