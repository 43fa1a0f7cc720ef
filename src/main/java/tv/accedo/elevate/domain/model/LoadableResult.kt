package tv.accedo.elevate.domain.model

/**
 * A result a screen waits for: data, nothing to show, or a failure.
 */
sealed class LoadableResult<out T> {
    /** The data arrived. */
    data class Success<out T>(val data: T) : LoadableResult<T>()

    /** Nothing to show (for example an invalid search query). */
    object Empty : LoadableResult<Nothing>()

    /** Loading failed. */
    data class Error(val error: Throwable) : LoadableResult<Nothing>()
}
