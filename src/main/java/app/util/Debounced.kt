package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long a button ignores further taps after one, so a double tap acts once. */
private const val DEBOUNCE_MILLIS = 500L

/**
 * Wraps a click handler so that taps arriving while an earlier one is still settling are dropped.
 */
fun <T> debounced(scope: CoroutineScope, onClick: (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return { value ->
        if (job?.isActive != true) {
            onClick(value)
            job = scope.launch { delay(DEBOUNCE_MILLIS) }
        }
    }
}

/** The same click guard, under the name the show page uses. */
fun <T> debounce(scope: CoroutineScope, onClick: (T) -> Unit): (T) -> Unit = debounced(scope, onClick)
