/*
 * Holds a stream's URL, protection scheme and pid, and can be serialized with kotlinx or passed
 * between Android components as a Parcelable. writeToParcel writes the three strings in a fixed
 * order, and CREATOR reads them back in that same order, so both must change together.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StreamDetails(
    val streamingUrl: String, val protectionScheme: String, val pid: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streamingUrl)
        out.writeString(protectionScheme)
        out.writeString(pid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamDetails> =
            object : Parcelable.Creator<StreamDetails> {
                override fun createFromParcel(parcel: Parcel) =
                    StreamDetails(
                        requireNotNull(parcel.readString()),
                        requireNotNull(parcel.readString()),
                        requireNotNull(parcel.readString())
                    )

                override fun newArray(size: Int) = arrayOfNulls<StreamDetails>(size)
            }
    }
}
