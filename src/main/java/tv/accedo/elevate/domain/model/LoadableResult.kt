package tv.accedo.elevate.domain.model

/**
 * A result a screen waits for: data, nothing to show, or a failure.
 */
sealed class LoadableResult<out T> {
    data class Success<out T>(val data: T) : LoadableResult<T>()

    object Empty : LoadableResult<Nothing>()

    data class Error(val error: Throwable) : LoadableResult<Nothing>()
}
