package app.di

import android.content.Context
import java.io.File

class StoreModule(context: Context) : DependencyProvider {

    val store = DownloadStore(File(context.filesDir, "downloads"))

    override val storeModule: StoreModule get() = this

    /**
     * The read-only view of the store's downloads, so only the store changes it.
     */
    val state = store.state
}
