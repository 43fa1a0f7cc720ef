/*
 * Channel is a media-asset model that can travel through an Android Parcel, adding a channel
 * number and language to the fields it overrides from MediaAsset. writeToParcel writes every field
 * in a fixed order, and Creator.createFromParcel reads them back in exactly that order, so the two
 * methods must always change together. Nested model lists are framed by an item count followed by
 * each item's own parcel data, while string lists use the Parcel string-list helpers. Android
 * finds the reader through the static CREATOR field.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Every property except id has a default, so callers can build a channel from partial data; empty
 * strings and lists stand for absent values rather than null.
 */
data class Channel(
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
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    val channelNumber: String = "",
    val language: String = "",
) : MediaAsset(), Parcelable {

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Adding or reordering a field requires the same change at the same position in
     * createFromParcel, otherwise every later read picks up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Lists are written as a size followed by each item's own parcel data
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        for (genre in genres) {
            genre.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(parentalRatings.size)
        for (parentalRating in parentalRatings) {
            parentalRating.writeToParcel(parcel, flags)
        }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeLong(watchedPosition)
        parcel.writeFloat(downloadProgress)
        // The download state is stored by its name, so renaming a DownloadState constant makes
        // older parcels fail in DownloadState.valueOf.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) {
            cuePoint.writeToParcel(parcel, flags)
        }
        // The premium type writes its own data and is read back by PremiumContentType.CREATOR, so
        // it must stay between the cue points and the channel number.
        premiumContentType.writeToParcel(parcel, flags)
        parcel.writeString(channelNumber)
        parcel.writeString(language)
    }

    /**
     * Rebuilds a Channel by reading the values in the order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            val id = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            // For example, with two images the writer stored 2 followed by two image records, so
            // this loop reads exactly two records; a count of 0 yields an empty list.
            val imageCount = parcel.readInt()
            val images = ArrayList<Image>(imageCount)
            for (index in 0 until imageCount) {
                images.add(Image.CREATOR.createFromParcel(parcel))
            }
            val directors = parcel.createStringArrayList()
            val country = parcel.readString()
            val producers = parcel.createStringArrayList()
            val provider = parcel.readString()
            val casts = parcel.createStringArrayList()
            val genreCount = parcel.readInt()
            val genres = ArrayList<Genre>(genreCount)
            for (index in 0 until genreCount) {
                genres.add(Genre.CREATOR.createFromParcel(parcel))
            }
            val isFavorite = parcel.readInt() != 0
            val parentalRatingCount = parcel.readInt()
            val parentalRatings = ArrayList<ParentalRating>(parentalRatingCount)
            for (index in 0 until parentalRatingCount) {
                parentalRatings.add(ParentalRating.CREATOR.createFromParcel(parcel))
            }
            val publishDate = parcel.readLong()
            val publishDateRaw = parcel.readString()
            val media = parcel.readString()
            val duration = parcel.readLong()
            val watchedPosition = parcel.readLong()
            val downloadProgress = parcel.readFloat()
            // A missing string throws NullPointerException, and an unknown name makes valueOf
            // throw IllegalArgumentException.
            val state = DownloadState.valueOf(parcel.readString()!!)
            val downloadBytes = parcel.readLong()
            val downloadPath = parcel.readString()
            val cuePointCount = parcel.readInt()
            val cuePoints = ArrayList<CuePoint>(cuePointCount)
            for (index in 0 until cuePointCount) {
                cuePoints.add(CuePoint.CREATOR.createFromParcel(parcel))
            }
            val premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel)
            val channelNumber = parcel.readString()
            val language = parcel.readString()

            // The strings were written from non-null properties, so a parcel produced by
            // writeToParcel yields no nulls here; a null read from a malformed parcel throws
            // NullPointerException.
            return Channel(
                id = id!!,
                title = title!!,
                description = description!!,
                images = images,
                directors = directors!!,
                country = country!!,
                producers = producers!!,
                provider = provider!!,
                casts = casts!!,
                genres = genres,
                isFavorite = isFavorite,
                parentalRatings = parentalRatings,
                publishDate = publishDate,
                publishDateRaw = publishDateRaw!!,
                media = media!!,
                duration = duration,
                watchedPosition = watchedPosition,
                downloadProgress = downloadProgress,
                state = state,
                downloadBytes = downloadBytes,
                downloadPath = downloadPath!!,
                cuePoints = cuePoints,
                premiumContentType = premiumContentType,
                channelNumber = channelNumber!!,
                language = language!!,
            )
        }

        /**
         * Android uses this to allocate typed arrays when it reads arrays of channels.
         */
        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }
}
