package app.domain.impl

/**
 * Deletes a downloaded asset from the device, as the details pages ask for it.
 */
interface RemoveAssetHandler {
    fun removeAsset(assetId: String)
}
