/*
 * Each read suspends until its preferences flow emits and returns that first value. The session id
 * is written back to the same preferences.
 */
package session

import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The session values kept in the session preferences; the token the middleware client takes as
 * its app version is the stored app version.
 */
class SessionManagerImpl(private val preferences: SessionPreferenceDataSourceImpl) : SessionManager {
    override suspend fun readRegion(): String = preferences.regionFlow.first()
    /**
     * The label comes from the app version flow, the same value getToken returns.
     */
    override suspend fun readLabel(): String = preferences.appVersionFlow.first()
    override suspend fun readUuid(): String = preferences.sessionUuidFlow.first()
    override suspend fun readOsVersion(): String = preferences.deviceOSVersionFlow.first()
    override suspend fun readDeviceType(): String = preferences.deviceTypeFlow.first()
    override suspend fun readLanguage(): String = preferences.interfaceLanguageFlow.first()
    override suspend fun readLastSeen(): String = preferences.lastSeenFlow.first()
    override suspend fun readSentryId(): String = preferences.sentryIdFlow.first()
    /**
     * Stored as the session uuid, so a later readUuid returns it.
     */
    override suspend fun saveSessionId(sessionId: String) = preferences.setSessionUuid(sessionId)
    /**
     * This is not suspending, so it blocks the calling thread until the flow emits.
     */
    override fun getToken(): String = runBlocking { preferences.appVersionFlow.first() }
}
