package app.ui.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps a click handler so that a burst of taps runs it once: the first tap runs [onClick], and
 * taps within [waitMillis] after it are ignored.
 */
fun debounceClick(scope: CoroutineScope, waitMillis: Long = 500, onClick: () -> Unit): () -> Unit {
    var pause: Job? = null
    return {
        if (pause?.isActive != true) {
            onClick()
            pause = scope.launch { delay(waitMillis) }
        }
    }
}
