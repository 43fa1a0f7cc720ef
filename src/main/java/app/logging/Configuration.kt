package app.logging

/**
 * The crash reporter's settings: its DSN, from the system property `sentry.dsn`; empty (nothing is
 * sent) when unset, as in every run here.
 */
object Configuration {
    val SENTRY_URL: String get() = System.getProperty("sentry.dsn", "")
}
