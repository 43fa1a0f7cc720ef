/*
 * Sends errors and their context to Sentry as one analytics back end. start initialises the SDK
 * and should run before the scope, user or capture calls. setUser and setLogLevel change the
 * shared Sentry scope, so later captures carry that user and level. Of the tracked events, only
 * those holding an exception become reports; breadcrumbs, screens and the muid are ignored.
 */
package app.logging

import android.content.Context
import analytics.Event as Event2
import analytics.AnalyticsBackend
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import tv.accedo.elevate.app.ElevateApplication

/**
 * The crash reporter: sends errors with the player's tags to Sentry, for the user set on it.
 */
class SentryLogger(context: ElevateApplication) : AnalyticsBackend {
    val context: Context = context

    override fun isEnabled(): Boolean = true

    override fun setLogLevel(level: Int) {
        // Levels 1 to 5 map from DEBUG up to FATAL; any other number, such as 0 or 6, falls back
        // to INFO.
        val sentryLevel = when (level) {
            1 -> SentryLevel.DEBUG
            2 -> SentryLevel.INFO
            3 -> SentryLevel.WARNING
            4 -> SentryLevel.ERROR
            5 -> SentryLevel.FATAL
            else -> SentryLevel.INFO
        }
        Sentry.configureScope { scope ->
            scope.level = sentryLevel
        }
    }

    override fun setUser(userId: String) {
        // An empty id clears the user from the scope instead of setting a user whose id is empty.
        if (userId.isEmpty()) {
            Sentry.configureScope { scope ->
                scope.user = null
            }
        } else {
            val user = User()
            user.id = userId
            Sentry.setUser(user)
        }
    }

    override fun captureError(error: Event2) {
        // An event without an exception still gets reported, as a new Exception whose message is
        // the event name.
        Sentry.captureException(error.exception ?: Exception(error.name)) { scope ->
            scope.level = SentryLevel.ERROR
            scope.setTag("VideoID", error.videoId)
            scope.setTag("ContentId", error.contentId)
            scope.setTag("License", "${error.license}")
        }
    }

    override fun addBreadcrumb(event: Event2) {}

    /** As an analytics back end it reports the events that carry an error. */
    override fun trackEvent(event: Event2) {
        if (event.exception != null) captureError(event)
    }

    override fun trackScreen(event: Event2) {}

    override fun onTracked(kind: Int) {}

    override suspend fun setMuid(muid: String) {}

    override fun start() {
        SentryAndroid.init(context) { options ->
            options.dsn = Configuration.SENTRY_URL
            options.isDebug = ElevateApplication.DEBUG_MODE
            options.isEnableAutoSessionTracking = true
            // A rate of 1.0 samples every transaction and every profile.
            options.tracesSampleRate = 1.0
            options.profilesSampleRate = 1.0
        }
    }
}
