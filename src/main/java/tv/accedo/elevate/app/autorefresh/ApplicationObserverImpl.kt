/*
 * Emits on every lifecycle start whether more time than the configured homepage refresh timeout
 * has passed since the last stop. It emits true if so and false if not, on a shared flow that
 * observeRefresh exposes. onStop records the timestamp that the next onStart compares against.
 */
package tv.accedo.elevate.app.autorefresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.usecase.ConfigProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver

class ApplicationObserverImpl (
    private val settings: ConfigProvider
): ApplicationObserver {

    private val lastRefreshTime = MutableStateFlow(System.currentTimeMillis())
    /**
     * This flow has no replay or buffer, so a value emitted while nobody collects is dropped.
     * Subscribers must already be collecting when onStart fires.
     */
    private val refreshRequests = MutableSharedFlow<Boolean>()
    private val refreshFlow = refreshRequests.asSharedFlow()

    override fun onStart(owner: LifecycleOwner) {
        val current = System.currentTimeMillis()
        // Example: with the last stop at 1000 ms, a timeout of 500 and now at 1600, this gives
        // 1600 - 1500 = 100, so true is emitted. A current time of exactly 1500 gives 0, and false
        // is emitted.
        val differenceFromLastRefreshed = current - (lastRefreshTime.value + settings.appConfig.timeoutForRefreshingHomepage)

        if (differenceFromLastRefreshed > 0) {
          owner.lifecycleScope.launch {
                refreshRequests.emit(true) // true means app was suspended more than timeoutForRefreshingHomepage
          }
        } else {
            owner.lifecycleScope.launch {
                refreshRequests.emit(false) // app was suspended less than timeoutForRefreshingHomepage
            }
        }
    }

    /**
     * This method is being called when the application goes loses focus (suspended mode for TV)
     */
    override fun onStop(owner: LifecycleOwner) {
       lastRefreshTime.update {
            System.currentTimeMillis()
        }
    }

    override fun observeRefresh(): SharedFlow<Boolean> {
        return refreshFlow
    }
}
