package app.domain.impl

/**
 * Deletes a downloaded asset from the device.
 */
interface RemoveAsset {
    fun removeAsset(assetId: String)
}
