package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/**
 * Follows the app's process lifecycle and tells, on each return to the foreground, whether the
 * home page should be refreshed.
 */
interface ApplicationObserver : DefaultLifecycleObserver {
    fun observeRefresh(): SharedFlow<Boolean>
}
