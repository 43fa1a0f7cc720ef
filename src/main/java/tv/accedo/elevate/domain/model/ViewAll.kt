/*
 * Represents a "view all" entry as an Asset, with defaults for every field except action, and
 * makes it Parcelable by hand. writeToParcel flattens the fields in a fixed order and hands
 * images, cue points and the premium type to their own writeToParcel. CREATOR reads everything
 * back in exactly that order, so adding or reordering a field means editing both sides.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

data class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = listOf(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val action: String
) : Asset, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Lists are written as a size followed by each element's own parcel data
        out.writeInt(images.size)
        for (image in images) image.writeToParcel(out, flags)
        // The Boolean is stored as an int, 1 or 0, and is read back as true for any non-zero
        // value.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) cuePoint.writeToParcel(out, flags)
        premiumContentType.writeToParcel(out, flags)
        out.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewAll> = object : Parcelable.Creator<ViewAll> {
            override fun createFromParcel(parcel: Parcel) = ViewAll(
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                mutableListOf<Image>().apply {
                    // The size written first sets how many Image records are read, so a stored 2
                    // reads two images before the favorite flag.
                    repeat(parcel.readInt()) { add(Image.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt() != 0,
                mutableListOf<CuePoint>().apply {
                    repeat(parcel.readInt()) { add(CuePoint.CREATOR.createFromParcel(parcel)) }
                },
                PremiumContentType.CREATOR.createFromParcel(parcel),
                requireNotNull(parcel.readString()),
            )

            override fun newArray(size: Int) = arrayOfNulls<ViewAll>(size)
        }
    }
}
