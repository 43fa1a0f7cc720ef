/*
 * Names the two kinds of show and maps each to and from a lowercase spaced label. Parcels carry
 * the constant's name, while the label methods use "tv show" and "series", with getSubtype
 * ignoring case.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@kotlinx.serialization.Serializable
enum class ShowSubType : Serializable, Parcelable {
    TV_SHOW,
    SERIES,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowSubType> = object : Parcelable.Creator<ShowSubType> {
            // valueOf throws for any name other than TV_SHOW or SERIES.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ShowSubType>(size)
        }

        fun encodeSubtype(showSubType: ShowSubType): String {
            return when (showSubType) {
                TV_SHOW -> "tv show"
                SERIES -> "series"
            }
        }

        fun getSubtype(stringSubtype: String): ShowSubType {
            return when (stringSubtype.lowercase()) {
                "tv show" -> TV_SHOW
                "series" -> SERIES
                else -> SERIES
            }
        }
    }
}
