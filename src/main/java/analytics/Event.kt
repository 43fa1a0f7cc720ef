package analytics

/**
 * Made by EventBuilder.build, which never returns an empty name.
 */
data class Event(val name: String, val properties: Map<String, String>?, val exception: Throwable?)
