package session

/**
 * Gives the id of the device's current session.
 */
interface SessionIdProvider {
    suspend fun sessionId(): String
}
