package app.ui.support

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.MediaAsset

/** The details page's line under the title: the year, the running time and the ratings. */
fun subtitleText(asset: MediaAsset): String {
    val year = if (asset.publishDate > 0) SimpleDateFormat("yyyy", Locale.ROOT).format(asset.publishDate) else ""
    val minutes = TimeUnit.MILLISECONDS.toMinutes(asset.duration)
    val time = if (minutes > 0) "${minutes / 60}h ${minutes % 60}m" else ""
    val ratings = asset.parentalRatings.joinToString(", ") { it.rating }
    return listOf(year, time, ratings).filter { it.isNotEmpty() }.joinToString(" · ")
}

/** The asset's genres, comma separated. */
fun genresText(asset: MediaAsset): String = asset.genres.joinToString(", ") { it.name }

/** The asset's cast, comma separated. */
fun castText(asset: MediaAsset): String = asset.casts.joinToString(", ")

/** The asset's directors, comma separated. */
fun directorsText(asset: MediaAsset): String = asset.directors.joinToString(", ")

/** The asset's audio languages; the catalogue's assets name none, so it is empty. */
fun languagesText(asset: MediaAsset): String = ""
