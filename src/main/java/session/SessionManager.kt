package session

/**
 * The values of the device's session as they were last stored, read to save the session with the
 * middleware, and the session id it answers with.
 */
interface SessionManager {
    suspend fun readRegion(): String
    suspend fun readLabel(): String
    suspend fun readUuid(): String
    suspend fun readOsVersion(): String
    suspend fun readDeviceType(): String
    suspend fun readLanguage(): String
    suspend fun readLastSeen(): String
    suspend fun readSentryId(): String
    suspend fun saveSessionId(sessionId: String)
    fun getToken(): String
}
