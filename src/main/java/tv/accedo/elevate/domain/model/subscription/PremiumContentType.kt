package tv.accedo.elevate.domain.model.subscription

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Who may play an asset: everyone, subscribers of some packages, or users of a partner service
 * (OSN, TOD, Starzplay).
 */
@Serializable
sealed class PremiumContentType : Parcelable {

    /** Free for everyone. */
    @Serializable
    class Free : PremiumContentType() {
        // Any two are the same content type, so state flows and Room see no change between them.
        override fun equals(other: Any?): Boolean = other is Free

        override fun hashCode(): Int = 0
    }

    /** Playable with one of these subscription packages. */
    @Serializable
    data class Premium(val packages: List<PackageType> = emptyList()) : PremiumContentType()

    /** Played through an OSN account. */
    @Serializable
    object Osn : PremiumContentType()

    /** Played through a TOD account. */
    @Serializable
    object Tod : PremiumContentType()

    /** Streamed from Starzplay with its own content token, for these packages. */
    @Serializable
    data class Starzplay(val packages: List<PackageType> = emptyList()) : PremiumContentType()

    fun isFree(): Boolean = this is Free

    fun isOsn(): Boolean = this is Osn

    fun isTod(): Boolean = this is Tod

    fun isStarzplay(): Boolean = this is Starzplay

    override fun describeContents(): Int = 0

    /**
     * The type travels as its JSON form (as Room stores it), so the parcel layout follows the
     * serializer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        fun free(): PremiumContentType = Free()

        @JvmField
        val CREATOR: Parcelable.Creator<PremiumContentType> = object : Parcelable.Creator<PremiumContentType> {
            override fun createFromParcel(parcel: Parcel) =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PremiumContentType>(size)
        }
    }
}
