/*
 * Models one scheduled airing on a channel as a MediaAsset, adding its start and end times and its
 * channel. isFuture, isLive and liveProgress each compare those times with the current system
 * clock on every call, so results change as time passes. writeToParcel writes every field in a
 * fixed order, and the CREATOR companion reads them back in that same order to rebuild the object.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A scheduled program of a channel, with its start and end time.
 */
data class Program(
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
    override val media: String = "",
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0F,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val mediaId: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val channelId: String = "",
    val channelName: String = ""
) : MediaAsset() {
    /**
     * The start instant itself counts as future, so at exactly startTime both this and isLive are
     * true. startTime and endTime are epoch milliseconds, like System.currentTimeMillis().
     */
    fun isFuture(): Boolean = startTime >= System.currentTimeMillis()

    /**
     * The airing is live from startTime inclusive up to endTime exclusive, so at exactly endTime
     * it is no longer live.
     */
    fun isLive(): Boolean = System.currentTimeMillis().let { now ->
        now < endTime && startTime <= now
    }

    /** Elapsed share of the airing time: 1 once it has ended, 0 before it starts. */
    val liveProgress: Float
        get() = if (isLive()) {
            (System.currentTimeMillis() - startTime).toFloat() / (endTime - startTime)
        } else if (!isFuture()) {
            // Reached only when startTime is already past and the airing is not live, which means
            // the current time is at or after endTime.
            1F
        } else {
            // Because isLive is checked first, a start instant equal to now normally gives live
            // progress of 0 rather than landing here.
            0F
        }

    /**
     * Android finds this companion through the CREATOR name when it unparcels a Program.
     */
    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            // Arguments are read positionally, in exactly the order writeToParcel writes them.
            // Each non-null assertion (!!) throws if a string or list comes back null. For each
            // list of parcelable items, the size written first is read before reading that many
            // items.
            return Program(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                DownloadState.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readString()!!,
                List(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
                PremiumContentType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Creates an empty array of the requested size, with every slot null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added, removed or moved here must change the same way in createFromParcel, or
     * every later read will be misaligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Each list of parcelable items is prefixed with its size, so the reader knows how many
        // items follow.
        out.writeInt(images.size)
        images.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size)
        genres.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(media)
        out.writeInt(parentalRatings.size)
        parentalRatings.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        // Written as 1 or 0, because createFromParcel turns any nonzero value back into true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // Stored by enum constant name, so a name that no longer exists when read makes valueOf
        // throw.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach {
            it.writeToParcel(out, flags)
        }
        // Written with no size prefix, so PremiumContentType.CREATOR must read exactly what this
        // writes.
        premiumContentType.writeToParcel(out, flags)
        out.writeString(mediaId)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(channelId)
        out.writeString(channelName)
    }
}
