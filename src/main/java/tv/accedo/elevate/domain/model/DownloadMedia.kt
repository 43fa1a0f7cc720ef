package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A downloaded asset to play from its local file (downloadPath); it always plays on the device,
 * never on a cast receiver.
 */
class DownloadMedia(asset: MediaAsset) : Media(asset) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadMedia> = object : Parcelable.Creator<DownloadMedia> {
            override fun createFromParcel(parcel: Parcel): DownloadMedia {
                val asset = readAsset(parcel)
                // A download has no following assets; skip the written count.
                parcel.readInt()
                return DownloadMedia(asset)
            }

            override fun newArray(size: Int) = arrayOfNulls<DownloadMedia>(size)
        }
    }
}
