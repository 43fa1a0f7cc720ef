/*
 * Suspends until the session's app version flow emits, then returns that first value.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.first

class AppVersionCoroutine(private val session: SessionPreferenceDataSourceImpl) {
        suspend operator fun invoke() = session.appVersionFlow.first()
    }
