package dispatcher

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher the account data source runs its calls on.
 */
typealias ConnectivityMonitor2 = CoroutineDispatcher
