/*
 * Carries an asset's age rating across Android parcels by hand: writeToParcel writes its single
 * string, and CREATOR reads that string back in the same order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * An age rating of an asset, such as "PG-13".
 */
@Serializable
data class ParentalRating(val rating: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentalRating> = object : Parcelable.Creator<ParentalRating> {
            // The rating is never null, so the string written in writeToParcel is never null and
            // the !! holds.
            override fun createFromParcel(parcel: Parcel) = ParentalRating(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ParentalRating>(size)
        }
    }
}
