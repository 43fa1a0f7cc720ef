package app.di

/**
 * Gives access to the store of the downloads kept on this device.
 */
interface DependencyProvider {
    val storeModule: StoreModule
}
