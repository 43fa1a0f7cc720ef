package app.viewmodel

import coil.disk.DiskCache
import tv.accedo.elevate.app.ElevateApplication

class DiskCacheProvider(val application: ElevateApplication) : Function0<DiskCache> {
    override fun invoke(): DiskCache {
        val builder = DiskCache.Builder()
        val cacheDir = application.filesDir
        val cachePath = xe.b_2.N(cacheDir)
        builder.directory(cachePath)
        // 512 * 1024 * 1024 = 536,870,912 bytes, a 512 MiB cap.
        builder.maxSizeBytes(512L * 1024 * 1024)
        return builder.build()
    }
}
