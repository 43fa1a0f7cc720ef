package tv.accedo.elevate.app

import analytics.Analytics
import android.app.Application
import app.logging.SentryLogger
import app.viewmodel.ApplicationInjector
import app.viewmodel.DiskCacheProvider
import app.viewmodel.MemoryCacheProvider
import app.viewmodel.SingletonComponent
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: holds the singleton component that the activities and view models are built
 * from, starts analytics with the crash reporter, and gives Coil its image loader with the app's
 * memory and disk caches.
 */
class ElevateApplication : Application(), GeneratedComponentManager<Any>, ImageLoaderFactory {
    private val componentManager = ApplicationComponentManager { SingletonComponent(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as ApplicationInjector).inject(this)
        super.onCreate()
        // The shared analytics instance is built here, before anything tracks, with the crash reporter.
        Analytics.get { trackers.add(SentryLogger(this@ElevateApplication)) }
        // The app's observer follows the whole process to and from the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver((generatedComponent() as SingletonComponent).applicationObserver)
    }

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .memoryCache(MemoryCacheProvider(this))
        .diskCache(DiskCacheProvider(this))
        .build()

    companion object {
        /** Debug logging of the crash reporter; the manifest is not debuggable. */
        const val DEBUG_MODE = false
    }
}
