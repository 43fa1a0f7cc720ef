/*
 * Creates Coil's disk cache for images in the application's files directory, with a size cap.
 */
package app.viewmodel

import coil.disk.DiskCache
import okio.Path.Companion.toOkioPath
import tv.accedo.elevate.app.ElevateApplication

class DiskCacheProvider(val application: ElevateApplication) : Function0<DiskCache> {
    override fun invoke(): DiskCache {
        val builder = DiskCache.Builder()
        val cacheDir = application.filesDir
        val cachePath = cacheDir.toOkioPath()
        builder.directory(cachePath)
        // 512 * 1024 * 1024 = 536,870,912 bytes; the L suffix keeps the product a Long.
        builder.maxSizeBytes(512L * 1024 * 1024)
        return builder.build()
    }
}
