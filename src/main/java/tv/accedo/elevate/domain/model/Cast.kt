/*
 * Cast is a serializable media asset that carries catalogue metadata, playback position, download
 * status and a premium content type, and it implements Parcelable by hand. writeToParcel flattens
 * the fields into a Parcel in one fixed order, and Creator.createFromParcel reads them back in
 * exactly that order to rebuild the object. A Parcel holds no field names, so the two methods must
 * stay in step: adding, removing or reordering a field on one side and not the other shifts every
 * later read.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * premiumContentType has no default, so it is the only field besides id that every caller must
 * supply.
 */
@Serializable
data class Cast(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val directors: List<String> = listOf(),
    override val country: String = "",
    override val producers: List<String> = listOf(),
    override val provider: String = "",
    override val casts: List<String> = listOf(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = listOf(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType
) : MediaAsset() {

    /**
     * Zero means no special contents, such as file descriptors, are flagged for this object.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Each write here has a matching read at the same position in createFromParcel.
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // A nested object list is written as its size followed by each element's own parcel form.
        // With two images, this writes 2 and then two Image records, and Creator reads 2 and calls
        // Image.CREATOR twice.
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        // String lists use writeStringList, which createStringArrayList reads back without a
        // separate count.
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
        // The boolean is stored as an int: 1 for true and 0 for false. On read, any nonzero value
        // counts as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // The download state is stored by its enum constant name. valueOf on the reading side
        // throws IllegalArgumentException if that name no longer matches a constant.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        // The premium type writes itself last, so PremiumContentType.CREATOR is also the last
        // read.
        this.premiumContentType.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<Cast> {
        override fun createFromParcel(parcel: Parcel): Cast {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            // each list is preceded by its element count
            val imagesSize = parcel.readInt()
            // The list is presized to the count that was read, then filled by the nested creator
            // in written order.
            val images = ArrayList<Image>(imagesSize).apply {
                repeat(imagesSize) { add(Image.CREATOR.createFromParcel(parcel)) }
            }
            val directors = parcel.createStringArrayList()!!
            val country = parcel.readString()!!
            val producers = parcel.createStringArrayList()!!
            val provider = parcel.readString()!!
            val casts = parcel.createStringArrayList()!!
            val genresSize = parcel.readInt()
            val genres = ArrayList<Genre>(genresSize).apply {
                repeat(genresSize) { add(Genre.CREATOR.createFromParcel(parcel)) }
            }
            val parentalRatingsSize = parcel.readInt()
            val parentalRatings = ArrayList<ParentalRating>(parentalRatingsSize).apply {
                repeat(parentalRatingsSize) { add(ParentalRating.CREATOR.createFromParcel(parcel)) }
            }
            val publishDate = parcel.readLong()
            val publishDateRaw = parcel.readString()!!
            val media = parcel.readString()!!
            val duration = parcel.readLong()
            val watchedPosition = parcel.readLong()
            val isFavorite = parcel.readInt() != 0
            val downloadProgress = parcel.readFloat()
            // Rebuilds the enum from the name that writeToParcel stored.
            val downloadState = DownloadState.valueOf(parcel.readString()!!)
            val downloadBytes = parcel.readLong()
            val downloadPath = parcel.readString()!!
            val cuePointsSize = parcel.readInt()
            val cuePoints = ArrayList<CuePoint>(cuePointsSize).apply {
                repeat(cuePointsSize) { add(CuePoint.CREATOR.createFromParcel(parcel)) }
            }
            val premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel)

            // Named arguments keep each value bound to the right property, even though several
            // share the same type.
            return Cast(
                id = id,
                title = title,
                description = description,
                images = images,
                directors = directors,
                country = country,
                producers = producers,
                provider = provider,
                casts = casts,
                genres = genres,
                parentalRatings = parentalRatings,
                publishDate = publishDate,
                publishDateRaw = publishDateRaw,
                media = media,
                duration = duration,
                watchedPosition = watchedPosition,
                isFavorite = isFavorite,
                downloadProgress = downloadProgress,
                state = downloadState,
                downloadBytes = downloadBytes,
                downloadPath = downloadPath,
                cuePoints = cuePoints,
                premiumContentType = premiumContentType
            )
        }

        /**
         * Returns an array of nulls with the requested length, which the Parcelable contract uses
         * to unparcel arrays of Cast.
         */
        override fun newArray(size: Int): Array<Cast?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cast> = Creator()
    }
}
