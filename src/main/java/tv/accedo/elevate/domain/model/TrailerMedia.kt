package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A trailer to play; the player keeps no bookmark for it.
 */
class TrailerMedia(asset: MediaAsset) : Media(asset) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerMedia> = object : Parcelable.Creator<TrailerMedia> {
            override fun createFromParcel(parcel: Parcel): TrailerMedia {
                val asset = readAsset(parcel)
                // A trailer has no following assets; skip the written count.
                parcel.readInt()
                return TrailerMedia(asset)
            }

            override fun newArray(size: Int) = arrayOfNulls<TrailerMedia>(size)
        }
    }
}
