package tv.accedo.elevate.domain.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Only id is required. episodeCount is its own field, not computed from episodes, so the two can
 * disagree.
 */
@Parcelize
@kotlinx.serialization.Serializable
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val seasonNumber: Int = 0,
    val showId: String = "",
    val episodes: List<Episode> = listOf(),
    val episodeCount: Int = 0,
) : Asset, Serializable, Parcelable
