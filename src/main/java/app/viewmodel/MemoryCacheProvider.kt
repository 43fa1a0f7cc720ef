/*
 * Creates Coil's in-memory image cache, sized to 20 percent of the memory Coil finds available to
 * the application.
 */
package app.viewmodel

import coil.memory.MemoryCache
import tv.accedo.elevate.app.ElevateApplication

class MemoryCacheProvider(val application: ElevateApplication) : Function0<MemoryCache> {
    override fun invoke(): MemoryCache {
        return MemoryCache.Builder(application)
            .maxSizePercent(0.2)
            .build()
    }
}
