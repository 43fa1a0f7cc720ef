/*
 * Represents a show as a media asset that Android can pass between components as a Parcelable and
 * that kotlinx.serialization can encode and decode. writeToParcel flattens the properties into a
 * Parcel in a fixed order, and Creator.createFromParcel reads them back in the same order. The two
 * sequences form one format, so a change to one must be mirrored in the other. Nested objects go
 * through their own writeToParcel and CREATOR.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so kotlinx.serialization treats them as optional and
 * only id is required when decoding.
 */
@Serializable
data class Show(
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
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    val subtype: ShowSubType = ShowSubType.SERIES,
    val trailer: String = "",
    val isComingSoonContent: Boolean = false,
    val seasonCount: Int = 0,
    val seasons: List<Season> = emptyList(),
) : MediaAsset() {
    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(description)
            // Each list of Parcelable items is written as its size followed by each item, so the
            // reader knows how many to consume. Two images become the int 2 and then two Image
            // payloads.
            writeInt(images.size)
            images.forEach { it.writeToParcel(this, flags) }
            writeStringList(directors)
            writeString(country)
            writeStringList(producers)
            writeString(provider)
            writeStringList(casts)
            writeInt(genres.size)
            genres.forEach { it.writeToParcel(this, flags) }
            writeLong(publishDate)
            writeString(publishDateRaw)
            // Booleans are stored as 1 or 0 and read back as readInt() != 0.
            writeInt(if (isFavorite) 1 else 0)
            writeInt(parentalRatings.size)
            parentalRatings.forEach { it.writeToParcel(this, flags) }
            writeString(media)
            writeLong(duration)
            writeLong(watchedPosition)
            writeFloat(downloadProgress)
            // The state is stored by name and restored with DownloadState.valueOf, so the written
            // name must be one that valueOf accepts.
            writeString(state.name)
            writeLong(downloadBytes)
            writeString(downloadPath)
            writeInt(cuePoints.size)
            cuePoints.forEach { it.writeToParcel(this, flags) }
            // Nested objects are written without a type tag, and the reader calls
            // PremiumContentType.CREATOR and ShowSubType.CREATOR directly, so their own orders
            // must match too.
            premiumContentType.writeToParcel(this, flags)
            subtype.writeToParcel(this, flags)
            writeString(trailer)
            writeInt(if (isComingSoonContent) 1 else 0)
            writeInt(seasonCount)
            // seasonCount and the size of seasons are stored separately, so the restored count
            // need not equal the number of seasons.
            writeInt(seasons.size)
            seasons.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Show> = Creator()
    }

    class Creator : Parcelable.Creator<Show> {
        override fun createFromParcel(parcel: Parcel): Show {
            return with(parcel) {
                // Arguments are evaluated top to bottom, which matches the order in writeToParcel.
                // Each !! throws NullPointerException if a string slot holds null.
                Show(
                    id = readString()!!,
                    title = readString()!!,
                    description = readString()!!,
                    images = MutableList(readInt()) { Image.CREATOR.createFromParcel(parcel) },
                    directors = createStringArrayList()!!,
                    country = readString()!!,
                    producers = createStringArrayList()!!,
                    provider = readString()!!,
                    casts = createStringArrayList()!!,
                    genres = MutableList(readInt()) { Genre.CREATOR.createFromParcel(parcel) },
                    publishDate = readLong(),
                    publishDateRaw = readString()!!,
                    isFavorite = readInt() != 0,
                    parentalRatings = MutableList(readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
                    media = readString()!!,
                    duration = readLong(),
                    watchedPosition = readLong(),
                    downloadProgress = readFloat(),
                    state = DownloadState.valueOf(readString()!!),
                    downloadBytes = readLong(),
                    downloadPath = readString()!!,
                    cuePoints = MutableList(readInt()) {
                        // MutableList reads the count first and then calls the CREATOR once per
                        // element, consuming exactly the items written after that count.
                        CuePoint.CREATOR.createFromParcel(parcel)
                    },
                    premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
                    subtype = ShowSubType.CREATOR.createFromParcel(parcel),
                    trailer = readString()!!,
                    isComingSoonContent = (readInt() != 0),
                    seasonCount = readInt(),
                    seasons = MutableList(readInt()) { Season.CREATOR.createFromParcel(parcel) },
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Show?> {
            return arrayOfNulls(size)
        }
    }
}
