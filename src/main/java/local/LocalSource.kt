package local

import java.util.concurrent.ConcurrentHashMap
import remote.ContentAsset
import remote.RemoteClient
import tv.accedo.elevate.domain.model.Season

/**
 * The content assets kept in memory: the whole catalog once synced, and every page a content
 * query brought, recorded under its query and offset. Details, seasons and episodes are read
 * from here.
 */
class LocalSource {

    private val assets = ConcurrentHashMap<String, ContentAsset>()
    private val categories = ConcurrentHashMap<String, List<String>>()

    /** Loads every asset of the catalog (all but programs) from the content service. */
    suspend fun sync(remoteClient: RemoteClient) {
        remoteClient.query("", 0, Int.MAX_VALUE).assets.forEach { assets[it.id] = it }
    }

    /** Records the ids a query page brought; the key it returns names that page. */
    fun putCategory(query: String, offset: Int, ids: List<String>): String {
        val key = "$query@$offset"
        categories[key] = ids
        return key
    }

    /** Keeps [newAssets] and adds those the page [category] does not list yet. */
    fun appendAssets(newAssets: List<ContentAsset>, category: String) {
        newAssets.forEach { assets[it.id] = it }
        categories.merge(category, newAssets.map { it.id }) { old, added -> old + (added - old.toSet()) }
    }

    fun findById(id: String): ContentAsset = assets[id] ?: throw NoSuchElementException("No asset $id")

    /** The show's seasons in season order, each with the number of its episodes. */
    fun findSeasons(showId: String): List<Season> = assets.values
        .filter { it.type == "season" && it.showId == showId }
        .sortedBy { it.seasonNumber }
        .map { season ->
            Season(
                id = season.id,
                title = season.title,
                description = season.description,
                seasonNumber = season.seasonNumber,
                showId = showId,
                episodeCount = assets.values.count { it.type == "episode" && it.seasonId == season.id },
            )
        }

    fun findEpisodesBySeason(showId: String, seasonId: String): List<ContentAsset> = assets.values
        .filter { it.type == "episode" && it.showId == showId && it.seasonId == seasonId }
}
