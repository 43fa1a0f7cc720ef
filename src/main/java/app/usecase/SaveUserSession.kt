/*
 * Describes this device and session, writes those fields to preferences, then asks the session
 * repository to send the session and returns its Result. Device details come from DeviceInfo,
 * while app version, sentry id, interface language and region come from delegate data built from
 * the session id.
 */
package app.usecase

import app.domain.impl.SaveUserSessionUseCase
import preferences.PreferencesDataSource
import repository.SessionRepository
import session.SessionIdProvider
import session.UserSessionMangerDelegateData as UserSessionDelegateData
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import util.nowDateTime

class SaveUserSession (
        private val sessionRepository: SessionRepository,
        private val deviceInfo: DeviceInfo,
        private val sessionIdProvider: SessionIdProvider,
        private val preferences: PreferencesDataSource
    ) : SaveUserSessionUseCase {

        override suspend fun invoke(): Result<SessionResponse> {
            val sessionId = sessionIdProvider.sessionId()
            val userSessionDelegateData = UserSessionDelegateData(sessionId)
            val deviceOsVersion = deviceInfo.osVersion
            // Manufacturer, model and type are joined by single spaces: manufacturer A, model B
            // and type C give "A B C".
            val deviceType =
                "${deviceInfo.manufacturer} ${deviceInfo.model} ${deviceInfo.type}"
            val lastSeen = nowDateTime.toString()
            // userId is left empty here, and region is set but is not among the fields saved to
            // preferences.
            val sessionInfo= SessionInfo(
                    userId = "",
                    deviceType = deviceType,
                    deviceOSVersion = deviceOsVersion,
                    appVersion = userSessionDelegateData.appVersion,
                    sentryId = userSessionDelegateData.sentryID,
                    interfaceLanguage = userSessionDelegateData.interfaceLanguage,
                    region = userSessionDelegateData.region,
                    lastSeen = lastSeen,
                )
            // Preferences are written before sendSession is called, so they hold the new values
            // even if sending fails.
            saveInSharePref(sessionInfo)
            return sessionRepository.sendSession()
        }

        private suspend  fun saveInSharePref(sessionInfo : SessionInfo){
        preferences.store.setAppVersion(sessionInfo.appVersion)
        preferences.store.setDeviceOsVersion(sessionInfo.deviceOSVersion)
        preferences.store.setDeviceType(sessionInfo.deviceType)
        preferences.store.setLastSeen(sessionInfo.lastSeen)
        // A null sentry id or interface language is stored as an empty string.
        preferences.store.setSentryId(sessionInfo.sentryId?:"")
        preferences.store.setInterfaceLanguage(sessionInfo.interfaceLanguage?:"")
    }
}
