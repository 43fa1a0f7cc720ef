/*
 * Bridges a Play services Task to a suspended coroutine by resuming the held continuation once the
 * task completes, with its result, its exception or a cancellation.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuationListener<TResult>(
    val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception

        // The exception is checked first; a task without one either was cancelled, which cancels
        // the continuation, or succeeded and resumes it with its result.
        if (exception == null) {
            when {
                task.isCanceled -> continuation.cancel()
                else -> continuation.resume(task.result as TResult)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
