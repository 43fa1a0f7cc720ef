package resultmappers

import assetmappers.AssetToDomainMapper
import remote.ContentAsset
import tv.accedo.elevate.domain.model.Asset

/**
 * Turns a search or recommendation result into the app's asset of the same kind.
 */
class ResultToDomainMapper(private val assetMapper: AssetToDomainMapper) {

    fun map(result: ContentAsset): Asset =
        assetMapper.mapAsset(result) ?: throw IllegalArgumentException("Unknown asset type ${result.type}")
}
