package analytics

/**
 * Collects the trackers and the default event properties that Analytics is built with.
 */
class AnalyticsBuilder {
    val trackers = ArrayList<AnalyticsBackend>()
    var defaultProperties: Map<String, String>? = null
}
