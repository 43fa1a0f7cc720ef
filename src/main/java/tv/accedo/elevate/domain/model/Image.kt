package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One artwork of an asset: its kind and where to load it from.
 */
@Serializable
data class Image(
    val type: Type = Type.Poster,
    val url: String = "",
) : Parcelable {

    /** The kinds of artwork; app.core.findImage names the fallback between them. */
    enum class Type { Poster, PosterClean, Backdrop, BackdropClean, Banner, Logo }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) =
                Image(Type.valueOf(parcel.readString()!!), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
