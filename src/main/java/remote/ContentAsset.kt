package remote

import kotlinx.serialization.Serializable

/**
 * One asset as the content service sends it. [type] says which kind it is (movie, show, season,
 * episode, channel, program or category) and which of the other fields it fills; times are epoch
 * milliseconds, [access] is free, premium, osn, tod or starzplay.
 */
@Serializable
data class ContentAsset(
    val id: String,
    val type: String,
    val title: String = "",
    val description: String = "",
    val images: List<ContentImage> = emptyList(),
    val genres: List<String> = emptyList(),
    val cast: List<String> = emptyList(),
    val directors: List<String> = emptyList(),
    val producers: List<String> = emptyList(),
    val country: String = "",
    val provider: String = "",
    val parentalRating: String = "",
    val publishDate: String = "",
    val duration: Long = 0,
    val media: String = "",
    val trailer: String = "",
    val access: String = "free",
    val packages: List<String> = emptyList(),
    val live: Boolean = false,
    val subtype: String = "",
    val comingSoon: Boolean = false,
    val showId: String = "",
    val seasonId: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val channelId: String = "",
    val channelNumber: String = "",
    val language: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val categoryType: String = "",
)
