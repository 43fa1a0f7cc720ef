/*
 * A genre name that can travel as a Parcelable or be encoded by kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A genre of an asset, shown and tracked by its name.
 */
@Serializable
data class Genre(val name: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Genre> = object : Parcelable.Creator<Genre> {
            // Reads back the single string that writeToParcel wrote; adding a field means changing
            // both methods together.
            override fun createFromParcel(parcel: Parcel) = Genre(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Genre>(size)
        }
    }
}
