package tv.accedo.elevate.data.local.model

import java.util.Calendar
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * One row of anon_local_asset or user_local_asset (both tables have this shape): an asset with its
 * watch progress and watchlist flag.
 */
data class LocalAssetEntity(
    val assetId: String,
    val showId: String = "",
    val seasonId: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val watchedPosition: Long = 0,
    val duration: Long = 0,
    val lastWatchedAt: Calendar = Calendar.getInstance(),
    val title: String = "",
    val subtitle: String = "",
    val images: List<Image> = emptyList(),
    val assetType: String = "",
    val isFavorite: Boolean = false,
    val subtype: String = "",
    val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val mpegStreamDetails: StreamDetails? = null,
)
