/*
 * Models one season of a show as an Asset, carrying its number, parent show id, episodes and
 * episode count alongside the shared asset fields. It parcels by writing one JSON string, and
 * CREATOR rebuilds the season from that same string, so both sides depend on the same serializer.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import kotlinx.serialization.json.Json

import tv.accedo.elevate.domain.model.subscription.PremiumContentType

@kotlinx.serialization.Serializable
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val seasonNumber: Int = 0,
    val showId: String = "",
    val episodes: List<Episode> = listOf(),
    val episodeCount: Int = 0,
) : Asset, Serializable, Parcelable {

    /**
     * The parcel holds only a string, so there are no special contents to report.
     */
    override fun describeContents(): Int = 0

    /**
     * The season travels as its JSON form, so the parcel layout follows the serializer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = object : Parcelable.Creator<Season> {
            // Reads the single string written by writeToParcel; a null string throws here, and
            // fields absent from the JSON take their constructor defaults.
            override fun createFromParcel(parcel: Parcel) =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Season>(size)
        }
    }
}
