/*
 * A named timeline position that can travel as a Parcelable or be encoded by
 * kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A named point in an asset's timeline, in milliseconds from its start.
 */
@Serializable
data class CuePoint(
    val name: String = "",
    val position: Long = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes name first and then position, the order in which createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeLong(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuePoint> = object : Parcelable.Creator<CuePoint> {
            override fun createFromParcel(parcel: Parcel) = CuePoint(parcel.readString()!!, parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<CuePoint>(size)
        }
    }
}
