package analytics

/**
 * Made by EventBuilder.build, which never returns an empty name.
 */
data class Event(val name: String, val properties: Map<String, String>?, val exception: Throwable?) {
    // The player's tags of an error event, read from its properties (empty when absent).
    val videoId: String get() = properties?.get("videoId").orEmpty()
    val contentId: String get() = properties?.get("contentId").orEmpty()
    val license: String get() = properties?.get("license").orEmpty()
}
