package errors

/**
 * Rethrows an error from code that does not declare it.
 */
interface SneakyThrower {
    fun throwSneaky(e: Throwable): Any?
}
