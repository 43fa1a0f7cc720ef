/*
 * Maps content-service assets to domain models by dispatching on the asset's type string to one
 * builder per kind. Each builder copies the plain fields straight across and routes the same few
 * fields through shared helpers: image types, the parental rating, the publish date and the access
 * level with its packages. The helpers fall back rather than fail, so an unknown image type, an
 * unparseable date or an unknown access value still yields a model.
 */
package assetmappers

import java.text.SimpleDateFormat
import java.util.Locale
import remote.ContentAsset
import remote.ContentImage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Turns the content service's assets into the app's movies, shows, episodes, channels, programs
 * and categories.
 */
class AssetToDomainMapper {

    /** The asset as the domain kind its type names; null for a kind the app does not show. */
    fun mapAsset(asset: ContentAsset): Asset? = when (asset.type) {
        "movie" -> mapMovie(asset)
        "show" -> mapShow(asset)
        "episode" -> mapEpisode(asset)
        "channel" -> mapChannel(asset)
        "program" -> mapProgram(asset)
        "category" -> Category(
            id = asset.id,
            title = asset.title,
            description = asset.description,
            images = images(asset.images),
            type = if (asset.categoryType.equals("show", ignoreCase = true)) Category.Type.SHOW else Category.Type.MOVIE,
        )
        else -> null
    }

    /**
     * Keeps both publishDate, parsed to epoch milliseconds, and publishDateRaw, the string as
     * received, so the raw text survives when parsing yields 0; only movies carry isLive.
     */
    fun mapMovie(asset: ContentAsset): Movie = Movie(
        id = asset.id,
        title = asset.title,
        description = asset.description,
        images = images(asset.images),
        directors = asset.directors,
        country = asset.country,
        producers = asset.producers,
        provider = asset.provider,
        casts = asset.cast,
        genres = asset.genres.map(::Genre),
        parentalRatings = ratings(asset),
        publishDate = publishDate(asset.publishDate),
        publishDateRaw = asset.publishDate,
        media = asset.media,
        duration = asset.duration,
        premiumContentType = premiumContentType(asset),
        trailer = asset.trailer,
        isLive = asset.live,
    )

    /**
     * Shows have no duration; ShowSubType.getSubtype turns the subtype string into the domain
     * value, and comingSoon is carried as isComingSoonContent.
     */
    fun mapShow(asset: ContentAsset): Show = Show(
        id = asset.id,
        title = asset.title,
        description = asset.description,
        images = images(asset.images),
        directors = asset.directors,
        country = asset.country,
        producers = asset.producers,
        provider = asset.provider,
        casts = asset.cast,
        genres = asset.genres.map(::Genre),
        publishDate = publishDate(asset.publishDate),
        publishDateRaw = asset.publishDate,
        parentalRatings = ratings(asset),
        media = asset.media,
        premiumContentType = premiumContentType(asset),
        subtype = ShowSubType.getSubtype(asset.subtype),
        trailer = asset.trailer,
        isComingSoonContent = asset.comingSoon,
    )

    /**
     * Episodes keep showId, seasonNumber and episodeNumber to tie them back to their show; they
     * take no country, producers or provider.
     */
    fun mapEpisode(asset: ContentAsset): Episode = Episode(
        id = asset.id,
        title = asset.title,
        description = asset.description,
        images = images(asset.images),
        directors = asset.directors,
        casts = asset.cast,
        genres = asset.genres.map(::Genre),
        parentalRatings = ratings(asset),
        publishDate = publishDate(asset.publishDate),
        publishDateRaw = asset.publishDate,
        media = asset.media,
        duration = asset.duration,
        premiumContentType = premiumContentType(asset),
        showId = asset.showId,
        seasonNumber = asset.seasonNumber,
        episodeNumber = asset.episodeNumber,
    )

    /**
     * Channels carry no parental ratings or publish date, only their number and language on top of
     * the common fields.
     */
    fun mapChannel(asset: ContentAsset): Channel = Channel(
        id = asset.id,
        title = asset.title,
        description = asset.description,
        images = images(asset.images),
        genres = asset.genres.map(::Genre),
        media = asset.media,
        premiumContentType = premiumContentType(asset),
        channelNumber = asset.channelNumber,
        language = asset.language,
    )

    /** A program's media id is its own id, the one the program route names. */
    fun mapProgram(asset: ContentAsset): Program = Program(
        id = asset.id,
        title = asset.title,
        description = asset.description,
        images = images(asset.images),
        genres = asset.genres.map(::Genre),
        media = asset.media,
        parentalRatings = ratings(asset),
        duration = asset.endTime - asset.startTime,
        premiumContentType = premiumContentType(asset),
        mediaId = asset.id,
        startTime = asset.startTime,
        endTime = asset.endTime,
        channelId = asset.channelId,
    )

    /**
     * Matches each image's type case-insensitively against Image.Type's names; a type with no
     * matching name, such as "xyz", becomes Poster, so every image keeps its URL.
     */
    private fun images(images: List<ContentImage>): List<Image> = images.map { image ->
        Image(Image.Type.entries.firstOrNull { it.name.equals(image.type, ignoreCase = true) } ?: Image.Type.Poster, image.url)
    }

    /**
     * Yields zero or one rating: the single parentalRating string is wrapped in a list and dropped
     * if empty.
     */
    private fun ratings(asset: ContentAsset): List<ParentalRating> =
        listOf(asset.parentalRating).filter { it.isNotEmpty() }.map(::ParentalRating)

    /**
     * A new SimpleDateFormat per call, as the class is not thread-safe. parse reads from the start
     * and ignores trailing text, so a yyyy-MM-dd prefix followed by a time still parses, to
     * midnight in the device's default time zone; a null result or a thrown ParseException both
     * give 0.
     */
    private fun publishDate(date: String): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)?.time }.getOrNull() ?: 0

    private fun premiumContentType(asset: ContentAsset): PremiumContentType {
        // Package names are matched case-insensitively to PackageType entries; names with no match
        // are dropped, so ["free", "xyz"] gives [Free].
        val packages = asset.packages.mapNotNull { name -> PackageType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } }
        // Access is lowercased first, so "Premium" and "PREMIUM" match alike; only two of the
        // access kinds carry the package list, and any value not listed makes the asset free.
        return when (asset.access.lowercase()) {
            "premium" -> PremiumContentType.Premium(packages)
            "osn" -> PremiumContentType.Osn
            "tod" -> PremiumContentType.Tod
            "starzplay" -> PremiumContentType.Starzplay(packages)
            else -> PremiumContentType.free()
        }
    }
}
